/* Stand-in for the Bukkit API's Player: a player is a CommandSender. */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}

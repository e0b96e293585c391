/* Stand-in for the Bukkit API's Player: only the members that SysInfo calls. */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    boolean isOp();

    boolean hasPermission(String name);
}

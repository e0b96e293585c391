/* Stand-in for the Bukkit API's Command: SysInfo calls none of its members. */
package org.bukkit.command;

public abstract class Command {
}

/* Stand-in for the Bukkit API's CommandExecutor: only the member that SysInfo calls. */
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

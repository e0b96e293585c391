/* Stand-in for the Bukkit API's ConsoleCommandSender: the server's console, an op with every permission. */
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
    default boolean isOp() {
        return true;
    }

    default boolean hasPermission(String name) {
        return true;
    }
}

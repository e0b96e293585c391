/* Stand-in for the Bukkit API's CommandSender: only the members that SysInfo calls. */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean isOp();

    boolean hasPermission(String name);
}

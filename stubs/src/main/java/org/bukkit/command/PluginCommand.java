/* Stand-in for the Bukkit API's PluginCommand: a command that a plugin.yml declares. */
package org.bukkit.command;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; when it returns false the sender gets the usage, as a server answers. */
    public void execute(CommandSender sender, String label, String[] args) {
        // Unlike Bukkit, no permission check runs before the executor.
        if (!executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }
}

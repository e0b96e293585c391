/*
 * Handles the sysinfo command. With no arguments, or a first argument of usage in any case, it
 * checks permission for non-console senders and sends the System.usage() report with &-color codes
 * translated. Config and the System singleton are fetched once in the constructor, so the plugin
 * instance must exist first. Refusal and error texts come from config keys with built-in defaults.
 */
package wa.was.sysinfo.cmd;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;

import wa.was.sysinfo.SysInfo;

public class Commands implements CommandExecutor {
    private FileConfiguration config;
    private wa.was.sysinfo.core.System system;

    /**
     * Built from onEnable after createConfig has run, so the config object captured here is the
     * plugin's loaded one.
     */
    public Commands() {
        SysInfo plugin = SysInfo.getInstance();
        this.config = plugin.getConfig();
        this.system = plugin.getSystem();
    }
    public boolean onCommand(CommandSender sender, Command cmd, String tag, String[] args) {
        boolean asConsole = false;
        // Console senders skip the permission checks below; all other senders must pass them.
        if (sender instanceof ConsoleCommandSender) {
            asConsole = true;
        }

        if (args.length == 0) {
            if (!asConsole) {
                // Operator status, sysinfo.usage or the sysinfo.* wildcard each suffice on their
                // own.
                if (!sender.isOp() && !sender.hasPermission("sysinfo.usage")
                        && !sender.hasPermission("sysinfo.*")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("local.no-permission", "&cYou do not have permission")));
                    return true;
                }
            }
            String response = system.usage();
            if (response != null) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', response));
            } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("local.unknown-error", "&cThere was an unknown error.")));
            }
            return true;
        } else {
            // Lowercasing lets USAGE or Usage match; arguments after the first are ignored.
            switch (args[0].toLowerCase()) {
                case "usage" -> {
                    if (!asConsole) {
                        if (!sender.isOp() && !sender.hasPermission("sysinfo.usage")
                                && !sender.hasPermission("sysinfo.*")) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("local.no-permission", "&cYou do not have permission")));
                            return true;
                        }
                    }
                    String response = system.usage();
                    if (response != null) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', response));
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("local.unknown-error", "&cThere was an unknown error.")));
                    }
                    return true;
                }
            }
        }

        // Reached only for an unrecognised first argument; returning false makes Bukkit send the
        // command's usage text.
        return false;
    }
}

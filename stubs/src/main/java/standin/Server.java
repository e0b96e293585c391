/*
 * Stand-in for a Bukkit server (Spigot/Paper), which can't be had here: it loads one plugin jar,
 * enables it and runs the lines typed on standard input as the console or as named senders.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    /**
     * args[0]: the plugin jar (or classes folder). Lines: "sysinfo [args]" (a leading / allowed) as the console,
     * "op NAME", "perm NAME NODE", and "NAME: sysinfo [args]" as player NAME.
     */
    public static void main(String[] args) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
        String main = new FileConfiguration(loader.getResourceAsStream("plugin.yml")).getString("main", null);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
        plugin.onEnable();

        ConsoleCommandSender console = System.out::println;
        Map<String, StandInSender> senders = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("op")) {
                senders.computeIfAbsent(words[1], StandInSender::new).op = true;
            } else if (words[0].equals("perm")) {
                senders.computeIfAbsent(words[1], StandInSender::new).permissions.add(words[2]);
            } else if (!words[0].isEmpty()) {
                CommandSender sender = console;
                if (words[0].endsWith(":")) {
                    sender = senders.computeIfAbsent(words[0].substring(0, words[0].length() - 1), StandInSender::new);
                    words = Arrays.copyOfRange(words, 1, words.length);
                }
                String label = words[0].replaceFirst("^/", "");
                PluginCommand command = plugin.getCommand(label);
                if (command == null) {
                    sender.sendMessage("Unknown command: " + label);
                } else {
                    command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
                }
            }
        }
    }

    private static class StandInSender implements CommandSender {
        private final String name;
        private final Set<String> permissions = new HashSet<>();
        private boolean op;

        StandInSender(String name) {
            this.name = name;
        }

        public boolean isOp() {
            return op;
        }

        /**
         * Only granted nodes count here; on Bukkit an op also has any node whose default is op.
         */
        public boolean hasPermission(String name) {
            return permissions.contains(name);
        }

        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }
    }
}

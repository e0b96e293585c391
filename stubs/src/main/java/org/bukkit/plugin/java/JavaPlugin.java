/* Stand-in for the Bukkit API's JavaPlugin: only the members that SysInfo calls, read from the plugin's own plugin.yml. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private final FileConfiguration description;
    private final File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    // A subclass may reach getConfig() from its constructor, so the name and the data folder are known from here on.
    protected JavaPlugin() {
        try {
            description = new FileConfiguration(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        dataFolder = new File("plugins", description.getString("name", null));
    }

    public void onEnable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return Logger.getLogger(dataFolder.getName());
    }

    /** The data folder's config.yml, read once; empty while there is none. */
    public FileConfiguration getConfig() {
        if (config == null) {
            try {
                config = new FileConfiguration(new FileInputStream(new File(dataFolder, "config.yml")));
            } catch (IOException e) {
                config = new FileConfiguration();
            }
        }
        return config;
    }

    /** Copies the jar's config.yml into the data folder when none is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            try {
                dataFolder.mkdirs();
                Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The command that plugin.yml declares under that name, else null. */
    public PluginCommand getCommand(String name) {
        if (description.get("commands." + name) == null) {
            return null;
        }
        return commands.computeIfAbsent(name, n -> new PluginCommand(description.getString("commands." + n + ".usage", "/<command>")));
    }
}

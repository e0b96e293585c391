/*
 * Bukkit plugin entry point that keeps a static handle to itself. When enabled, it creates
 * config.yml in the data folder if missing and binds the sysinfo command to a Commands executor.
 * Commands and the System report builder both read this instance when constructed.
 */
package wa.was.sysinfo;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

import wa.was.sysinfo.cmd.Commands;

public class SysInfo extends JavaPlugin {
    private static SysInfo instance;
    private wa.was.sysinfo.core.System system;
    /**
     * Assign instance before calling System.getInstance(): loading System builds its singleton,
     * whose fields read SysInfo.getInstance() and that plugin's config.
     */
    public SysInfo() { instance = this; system = wa.was.sysinfo.core.System.getInstance(); }

    public static SysInfo getInstance() { return instance; }
    public wa.was.sysinfo.core.System getSystem() { return system; }

    @Override
    public void onEnable() {
        createConfig();
        getCommand("sysinfo").setExecutor(new Commands());
    }

    private void createConfig() {
        try {
            if (!getDataFolder().exists()) {
                getDataFolder().mkdirs();
            }
            File file = new File(getDataFolder(), "config.yml");
            if (!file.exists()) {
                getLogger().info("\033[33m\033[1mConfig.yml not found, creating it for you!\033[0m");
                saveDefaultConfig();
            } else {
                getLogger().info("\033[32m\033[1mConfig.yml found, loading!\033[0m");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Builds the multi-line, &-color-coded system report sent by the sysinfo command. usage() reads
 * memory, swap and CPU figures from the JVM's operating-system management bean by reflection. It
 * then adds disk space for the working directory and wraps everything in a header and footer, with
 * labels taken from config keys with defaults. formatBytes turns byte counts into one-decimal unit
 * strings. The single instance is created when the class loads and captures the plugin and config
 * then.
 */
package wa.was.sysinfo.core;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.bukkit.configuration.file.FileConfiguration;

import wa.was.sysinfo.SysInfo;

public class System {
    private SysInfo plugin = SysInfo.getInstance();
    private FileConfiguration config = plugin.getConfig();

    private static System instance = new System();
    private System() {}
    public static System getInstance() { return instance; }

    public String usage() {
        OperatingSystemMXBean operatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();
        StringBuilder res = new StringBuilder();
        res.append(new StringBuilder("\n&b&l|--------{ &r")
                .append(config.getString("local.system-info-prefix", "&4SYSTEM INFO&r"))
                .append(" &r&b&l}--------|\n").toString());

        // Reads the public getters of the platform OS bean reflectively
        for (Method m : com.sun.management.OperatingSystemMXBean.class.getMethods()) {
            m.setAccessible(true);
            if (!m.getName().startsWith("get") || !Modifier.isPublic(m.getModifiers())) {
                continue;
            }
            Object v;
            try {
                // If the bean is not an instance of the extended interface, or the getter fails,
                // the thrown exception itself is kept as the value.
                v = m.invoke(operatingSystemMXBean);
            } catch (Exception e) {
                v = e;
            }

            // getMethods also returns getters inherited from the java.lang.management interface in
            // no specified order, so report lines appear in whatever order reflection yields.
            switch (m.getName()) {
                // Memory sizes are byte counts parsed back from their string form and shown in
                // decimal units, e.g. 8,000,000,000 becomes 8.0 GB.
                case "getCommittedVirtualMemorySize" ->
                        res.append(new StringBuilder(" ")
                                .append(config.getString("local.allocated-memory-size", "&6Allocated Virtual Memory"))
                                .append(": &r")
                                .append(formatBytes(Long.parseLong(v.toString()), true)).append("\n").toString());
                case "getTotalPhysicalMemorySize" ->
                        res.append(new StringBuilder(" ")
                                .append(config.getString("local.total-physical-memory", "&6Total Physical Memory"))
                                .append(": &r")
                                .append(formatBytes(Long.parseLong(v.toString()), true)).append("\n").toString());
                case "getFreePhysicalMemorySize" ->
                        res.append(new StringBuilder(" ")
                                .append(config.getString("local.free-memory-size", "&6Free Physical Memory"))
                                .append(": &r")
                                .append(formatBytes(Long.parseLong(v.toString()), true)).append("\n").toString());
                case "getFreeSwapSpaceSize" ->
                        res.append(new StringBuilder(" ")
                                .append(config.getString("local.swap-space-available", "&6Swap Space Available"))
                                .append(": &r")
                                .append(formatBytes(Long.parseLong(v.toString()), true)).append("\n").toString());
                case "getTotalSwapSpaceSize" ->
                        res.append(new StringBuilder(" ")
                                .append(config.getString("local.total-swap-space", "&6Total Swap Space"))
                                .append(": &r")
                                .append(formatBytes(Long.parseLong(v.toString()), true)).append("\n").toString());
                // The load is a fraction of one; scaled by 100 and rounded, 0.237 shows as 24%.
                case "getProcessCpuLoad" ->
                        res.append(new StringBuilder(" ")
                                .append(config.getString("local.process-load", "&6Process CPU Load"))
                                .append(": &r")
                                .append(Math.round(Double.parseDouble(v.toString()) * 100)).append("%\n").toString());
                // The core count comes from Runtime, not from the bean.
                case "getSystemCpuLoad" ->
                        res.append(new StringBuilder(" ")
                                .append(config.getString("local.system-load", "&6System CPU Load"))
                                .append(": &r")
                                .append(Math.round(Double.parseDouble(v.toString()) * 100)).append("% &6Cores Available: &r").append(Runtime.getRuntime().availableProcessors()).append("\n").toString());
                default -> {
                }
            }
        }
        // The relative path "." names the server's working directory; the three figures below
        // describe the partition holding it.
        File dir = new File(".");
        res.append(new StringBuilder(" ")
                .append(config.getString("local.server-disk-space", "&6Total Disk Space"))
                .append(": &r")
                .append(formatBytes(dir.getTotalSpace(), true)).append("\n").toString());
        // Usable space counts only bytes this JVM may write, so it can be less than the free space
        // that follows.
        res.append(new StringBuilder(" ")
                .append(config.getString("local.server-usable-disk-space", "&6Free Usable Disk Space"))
                .append(": &r")
                .append(formatBytes(dir.getUsableSpace(), true)).append("\n").toString());
        res.append(new StringBuilder(" ")
                .append(config.getString("local.server-free-disk-space", "&6Free Disk Space"))
                .append(": &r")
                .append(formatBytes(dir.getFreeSpace(), true)).append("\n").toString());

        res.append(new StringBuilder("&b&l|---------{ &r")
                .append(config.getString("local.system-info-suffic", "&7END INFO&r"))
                .append(" &r&b&l}---------|\n").toString());

        return res.toString();
    }

    private String formatBytes(long bytes, boolean si) {
        // si selects powers of 1000 with kB-style prefixes; otherwise powers of 1024 with
        // KiB-style ones. Every caller here passes true.
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return new StringBuilder().append(bytes).append(" B").toString();
        } else {
            // Floor of the base-unit logarithm picks the largest unit not above the value:
            // 1,500,000 in base 1000 gives about 2.18, so exp 2.
            int exp = (int) (Math.log(bytes) / Math.log(unit));
            // Prefix letters start at exp 1, hence exp - 1; binary mode appends i, so 1536 becomes
            // 1.5 KiB.
            String pre = new StringBuilder(String.valueOf((si ? "kMGTPE" : "KMGTPE").charAt(exp - 1))).append(si ? "" : "i").toString();
            // Uses the default locale, so the decimal separator may be a comma.
            return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
        }
    }
}

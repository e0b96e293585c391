package wa.was.sysinfo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each start is a new JVM running the stand-in server on target/classes, in a fresh folder, as a server restart is.
class SysInfoTest {
    /**
     * A size such as "§r12 B" or "§r1.5 GB" matches: whole digits, at most one decimal digit, then
     * an optional unit prefix.
     */
    private static final String SIZE = ": §r\\d+(\\.\\d)? [kMGTPE]?B\n";
    // the lines of one report, sizes as formatBytes gives them; the bean's lines come in no set order
    private static final String[] REPORT = {"\n§b§l\\|--------\\{ §r§4SYSTEM INFO§r §r§b§l}--------\\|\n",
        " §6Allocated Virtual Memory" + SIZE, " §6Total Physical Memory" + SIZE, " §6Free Physical Memory" + SIZE,
        " §6Swap Space Available" + SIZE, " §6Total Swap Space" + SIZE, " §6Process CPU Load: §r\\d+%\n",
        " §6System CPU Load: §r\\d+% §6Cores Available: §r\\d+\n", " §6Total Disk Space" + SIZE,
        " §6Free Usable Disk Space" + SIZE, " §6Free Disk Space" + SIZE, "§b§l\\|---------\\{ §r§7END INFO§r §r§b§l}---------\\|\n"};

    @TempDir
    Path dir;

    private String start(String... lines) throws Exception {
        // Uses the test's own java and class path, so the stub classes and snakeyaml load; the
        // temporary directory becomes the server's working folder.
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Dfile.encoding=UTF-8",
                "-cp", System.getProperty("java.class.path"), "standin.Server", new File("target/classes").getAbsolutePath())
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // Closing standard input makes the server's readLine return null, so it exits; without
        // this, readAllBytes would block forever.
        try (OutputStream in = server.getOutputStream()) {
            in.write(String.join("\n", lines).getBytes(UTF_8));
        }
        // Output includes standard error, so a stack trace shows up in assertion messages.
        return new String(server.getInputStream().readAllBytes(), UTF_8);
    }

    private static long count(String regex, String out) {
        return Pattern.compile(regex).matcher(out).results().count();
    }

    private static void assertReports(long reports, String out) {
        for (String line : REPORT) {
            // Every pattern must match exactly this many times, so a missing or duplicated line
            // fails.
            assertEquals(reports, count(line, out), line + " in " + out);
        }
    }

    @Test
    void firstStartWritesTheDefaultConfigAndTheNextFindsIt() throws Exception {
        assertTrue(start().contains("Config.yml not found, creating it for you!"));
        // The source path resolves against the test's working directory, not the temporary folder.
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(dir.resolve("plugins/SysInfo/config.yml")));
        assertTrue(start().contains("Config.yml found, loading!"));
    }

    @Test
    void playerWithoutOpOrPermissionIsRefused() throws Exception {
        String out = start("bob: sysinfo", "bob: sysinfo usage");
        // Both lines are refused, so the message appears twice.
        assertEquals(2, count("\\[bob] §cYou do not have permission\n", out), out);
        assertReports(0, out);
    }

    @Test
    void otherArgumentGetsTheUsageLine() throws Exception {
        assertTrue(start("sysinfo foo").contains("/sysinfo [usage]\n"));
    }

    @Test
    void consoleGetsTheReport() throws Exception {
        // The server strips the leading slash, so both lines produce a report.
        assertReports(2, start("sysinfo", "/sysinfo usage"));
    }

    @Test
    void opsAndPermittedSendersGetTheReport() throws Exception {
        // Alice and @block qualify as ops, bob through the exact node, carl through the wildcard
        // node.
        String out = start("op alice", "alice: sysinfo", "perm bob sysinfo.usage", "bob: sysinfo usage", "perm carl sysinfo.*", "carl: sysinfo",
                "op @block", "@block: sysinfo");
        assertReports(4, out);
        // A report starts with a newline, so each sender's prefix is followed directly by "\n§b".
        assertTrue(out.contains("[alice] \n§b") && out.contains("[bob] \n§b") && out.contains("[carl] \n§b") && out.contains("[@block] \n§b"), out);
    }

    @Test
    void labelsComeFromConfigAndFallBackToTheCodesDefaults() throws Exception {
        Files.createDirectories(dir.resolve("plugins/SysInfo"));
        Files.writeString(dir.resolve("plugins/SysInfo/config.yml"), "local:\n  system-info-prefix: \"&aMY SERVER\"\n");
        String out = start("sysinfo");
        assertTrue(out.contains("{ §r§aMY SERVER §r"), out);
        // Putting the default title back lets the header pattern match, so the other lines are
        // still checked once each.
        assertReports(1, out.replace("§aMY SERVER", "§4SYSTEM INFO§r"));
    }
}

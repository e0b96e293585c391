package wa.was.sysinfo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each start is a new JVM running the stand-in server on target/classes, in a fresh folder, as a server restart is.
class SysInfoTest {
    @TempDir
    Path dir;

    private String start(String... lines) throws Exception {
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Dfile.encoding=UTF-8",
                "-cp", System.getProperty("java.class.path"), "standin.Server", new File("target/classes").getAbsolutePath())
                .directory(dir.toFile()).redirectErrorStream(true).start();
        try (OutputStream in = server.getOutputStream()) {
            in.write(String.join("\n", lines).getBytes(UTF_8));
        }
        return new String(server.getInputStream().readAllBytes(), UTF_8);
    }

    @Test
    void firstStartWritesTheDefaultConfigAndTheNextFindsIt() throws Exception {
        assertTrue(start().contains("Config.yml not found, creating it for you!"));
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(dir.resolve("plugins/SysInfo/config.yml")));
        assertTrue(start().contains("Config.yml found, loading!"));
    }

    @Test
    void playerWithoutOpOrPermissionIsRefused() throws Exception {
        String out = start("bob: sysinfo", "bob: sysinfo usage");
        assertEquals(2, out.split("\\[bob] \u00a7cYou do not have permission", -1).length - 1, out);
    }

    @Test
    void otherArgumentGetsTheUsageLine() throws Exception {
        assertTrue(start("sysinfo foo").contains("/sysinfo [usage]\n"));
    }
}

/* Stand-in for the Bukkit API's FileConfiguration: YAML read with snakeyaml, looked up by dotted paths. */
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private Map<?, ?> root = Map.of();

    public FileConfiguration() {
    }

    /** Reads the YAML document in, and closes it. */
    public FileConfiguration(InputStream in) throws IOException {
        try (in) {
            Map<?, ?> map = new Yaml().load(in);
            if (map != null) {
                root = map;
            }
        }
    }

    /** The value at a dotted path such as local.no-permission, or null. */
    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }
}

// Stand-in for the server's Bukkit API: settings read from a YAML file.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {

    private final Object root;

    public FileConfiguration(Object root) {
        this.root = root;
    }

    // Follows a dotted path such as worlds.arena.type; null where nothing stands there.
    public String getString(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value == null || value instanceof Map ? null : value.toString();
    }
}

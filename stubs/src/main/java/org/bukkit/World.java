// Stand-in for the server's Bukkit API: a world the server has loaded.
package org.bukkit;

import java.io.File;

/**
 * A class here, whereas Bukkit's World is an interface.
 */
public class World {

    public enum Environment {
        NORMAL, NETHER, THE_END
    }

    private final String name;
    private final Environment environment;
    private final WorldType type;

    World(String name, Environment environment, WorldType type) {
        this.name = name;
        this.environment = environment;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public File getWorldFolder() {
        return new File(Bukkit.getWorldContainer(), name);
    }

    public Environment getEnvironment() {
        return environment;
    }

    public WorldType getWorldType() {
        return type;
    }
}

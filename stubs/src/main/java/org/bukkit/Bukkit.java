// Stand-in for the server's Bukkit API: the server's folder and the worlds it has loaded.
package org.bukkit;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Bukkit {

    static File container;
    static final Map<String, World> worlds = new LinkedHashMap<>();

    public static World getWorld(String name) {
        return worlds.get(name);
    }

    public static File getWorldContainer() {
        return container;
    }

    /**
     * Ignores save. Bukkit writes the world to disk when save is true.
     */
    public static boolean unloadWorld(World world, boolean save) {
        // The server keeps its default world, the first one it loaded
        if (world == worlds.values().iterator().next()) {
            return false;
        }
        return worlds.remove(world.getName()) != null;
    }

    // Loads the world from its folder in the world container, making the folder when absent.
    static World createWorld(WorldCreator creator) {
        World world = worlds.get(creator.name);
        if (world == null) {
            world = new World(creator.name, creator.environment, creator.type);
            world.getWorldFolder().mkdirs();
            worlds.put(creator.name, world);
            System.out.println("[Server] Loaded world " + creator.name + " (" + creator.environment + ", " + creator.type + ")");
        }
        return world;
    }
}

// Stand-in for the server's Bukkit API: what the server is asked to create or load a world with.
package org.bukkit;

public class WorldCreator {

    final String name;
    World.Environment environment = World.Environment.NORMAL;
    WorldType type = WorldType.NORMAL;

    public WorldCreator(String name) {
        // Unlike Bukkit, accepts a null name.
        this.name = name;
    }

    public WorldCreator environment(World.Environment environment) {
        this.environment = environment;
        return this;
    }

    public WorldCreator type(WorldType type) {
        this.type = type;
        return this;
    }

    public World createWorld() {
        return Bukkit.createWorld(this);
    }
}

// Stand-in for the server's Bukkit API: the kinds of terrain a world can be generated with.
package org.bukkit;

public enum WorldType {
    NORMAL, FLAT, LARGE_BIOMES, AMPLIFIED
}

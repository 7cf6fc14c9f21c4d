// Stand-in for the server's Bukkit API: chat colours, written into messages as colour codes.
package org.bukkit;

/**
 * Holds only four of Bukkit's chat colours.
 */
public enum ChatColor {
    RED('c'), YELLOW('e'), GREEN('a'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}

// Stand-in for the server's Bukkit API: a command as handed to its executor.
package org.bukkit.command;

/**
 * No name or usage, unlike Bukkit's.
 */
public abstract class Command {
}

// Stand-in for the server's Bukkit API: runs a command and suggests its arguments.
package org.bukkit.command;

public interface TabExecutor extends CommandExecutor, TabCompleter {
}

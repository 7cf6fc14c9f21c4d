// Stand-in for the server's Bukkit API: a command declared in a plug-in's plugin.yml.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {

    private CommandExecutor executor;
    private TabCompleter completer;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // Skips Bukkit's permission test and its usage message on false.
        return executor.onCommand(sender, this, label, args);
    }

    // Null when the command has no tab completer, as for a completer that returns null.
    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        return completer == null ? null : completer.onTabComplete(sender, this, label, args);
    }
}

// Stand-in for the server's Bukkit API: suggests a command's next argument.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {

    List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args);
}

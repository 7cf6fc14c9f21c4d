// Stand-in for the Minecraft server: loads the plug-in through plugin.yml and runs the commands typed on its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ServerConsole implements ConsoleCommandSender {

    // Loads the default world, then loads and enables the plug-in, with serverFolder as the world container.
    public static JavaPlugin start(File serverFolder) throws Exception {
        Bukkit.container = serverFolder;
        Bukkit.worlds.clear();
        new WorldCreator("world").createWorld();
        Map<String, Object> description = new Yaml().load(ServerConsole.class.getResourceAsStream("/plugin.yml"));
        // Creates the main class named in plugin.yml from this class path, whereas Bukkit loads
        // each plug-in jar with its own class loader.
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, Object> commands = (Map<String, Object>) description.get("commands");
        plugin.init(new File(serverFolder, "plugins/" + description.get("name")), commands.keySet());
        plugin.onEnable();
        System.out.println("[Server] Enabled " + description.get("name") + " with commands " + commands.keySet());
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = start(new File("."));
        ServerConsole console = new ServerConsole();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // A line ending in Tab asks for completions of what stands before it
            boolean tab = line.endsWith("\t");
            String text = tab ? line.substring(0, line.length() - 1).stripLeading() : line.trim();
            text = text.startsWith("/") ? text.substring(1) : text;
            if (text.equals("stop")) {
                break;
            } else if (text.isEmpty()) {
                continue;
            }
            String[] words = text.split(" +", -1);
            PluginCommand command = plugin.getCommand(words[0].toLowerCase());
            if (command == null) {
                System.out.println("Unknown command: " + words[0]);
                continue;
            }
            String[] commandArgs = Arrays.copyOfRange(words, 1, words.length);
            try {
                if (tab) {
                    List<String> completions = command.tabComplete(console, words[0], commandArgs);
                    System.out.println(completions == null || completions.isEmpty() ? "No completions." : String.join(" ", completions));
                } else {
                    command.execute(console, words[0], commandArgs);
                }
            } catch (RuntimeException e) {
                System.out.println("An error occurred while running " + words[0] + ": " + e);
            }
        }
    }

    @Override
    public void sendMessage(String message) {
        // Colour codes are stripped here, whereas the real server's console shows them as colours.
        System.out.println(message.replaceAll("\u00A7.", ""));
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}

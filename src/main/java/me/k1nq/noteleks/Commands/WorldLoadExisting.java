/*
 * Handles /loadworld, which loads a world folder that already sits in the server's world container
 * but is not loaded yet. The caller must name the environment, since nothing is read from config
 * here. The class registers itself only as executor, so the command has no tab completion of its
 * own. Checks run in order: permission, argument count, not already loaded, folder present, valid
 * environment. Only after all of them pass is the world created.
 */
package me.k1nq.noteleks.Commands;

import java.io.File;

import me.k1nq.noteleks.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

public class WorldLoadExisting implements CommandExecutor {

    private Main plugin;

    public WorldLoadExisting(Main pl) {
        plugin = pl;
        plugin.getCommand("loadworld").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // /loadworld <world> <environment>

        if (!sender.hasPermission("noteleks.loadworld") && !(sender instanceof ConsoleCommandSender)) {
            // The console passes even without the permission node.
            sender.sendMessage(ChatColor.RED + "You don't have permission to perform this command!");
            return true;
        }

        // The environment is required, so a world name alone shows the usage.
        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "Correct Usage: " + ChatColor.YELLOW + "/loadworld <world> <environment>");
            return true;
        }

        World w = Bukkit.getWorld(args[0]);
        if (w != null) {
            sender.sendMessage(ChatColor.RED + "That world is already loaded.");
            return true;
        }

        File worldFile = new File(Bukkit.getWorldContainer(), args[0]);
        // Requiring the folder keeps createWorld from generating a fresh world under a mistyped
        // name.
        if (!worldFile.exists()) {
            sender.sendMessage(ChatColor.RED + "A file named '" + args[0] + "' does not exist.");
            return true;
        }

        WorldCreator wc = new WorldCreator(args[0]);

        //Check and set environment
        String env = args[1];
        // Case-insensitive, so "Nether" and "NETHER" both select NETHER.
        if (env.equalsIgnoreCase("normal")) {
            wc.environment(World.Environment.NORMAL);
            sender.sendMessage(ChatColor.GREEN + "World environment set to NORMAL.");
        } else if (env.equalsIgnoreCase("nether")) {
            wc.environment(World.Environment.NETHER);
            sender.sendMessage(ChatColor.GREEN + "World environment set to NETHER.");
        } else if (env.equalsIgnoreCase("the_end")) {
            wc.environment(World.Environment.THE_END);
            sender.sendMessage(ChatColor.GREEN + "World environment set to THE_END.");
        } else {
            sender.sendMessage(ChatColor.RED + env + " is not a valid environment! Please use NORMAL, NETHER, OR THE_END.");
            return true;
        }

        // No lookup follows, so the success message is sent whatever createWorld returns.
        wc.createWorld();
        sender.sendMessage(ChatColor.GREEN + "Successfully loaded world: " + ChatColor.WHITE + args[0]);

        return true;
    }

}

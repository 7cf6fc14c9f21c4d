/*
 * Handles the /createworld command, which makes a new world from a name plus an optional
 * environment and an optional world type. The constructor registers one instance as both executor
 * and tab completer. onCommand checks permission, then the name, then that no loaded world and no
 * entry in the world container already uses it. It then builds a WorldCreator from the arguments,
 * creates the world and confirms it by looking it up again. onTabComplete offers environments for
 * the second argument, and world types for the third only after "normal".
 */
package me.k1nq.noteleks.Commands;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.k1nq.noteleks.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabExecutor;

public class WorldCreate implements TabExecutor {

    private Main plugin;

    public WorldCreate(Main pl) {
        plugin = pl;
        // The createworld command has to be declared for the plugin, since getCommand returns null
        // for an undeclared command.
        plugin.getCommand("createworld").setExecutor(this);
        plugin.getCommand("createworld").setTabCompleter(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        //Permission Check
        if (!sender.hasPermission("noteleks.createworld") && !(sender instanceof ConsoleCommandSender)) {
            // Reached only when the sender lacks the permission and is not the console; returning
            // true keeps Bukkit from also printing the command's usage text.
            sender.sendMessage(ChatColor.RED + "You don't have permission to perform this command!");
            return true;
        }

        //Check for required argument
        if (args.length == 0) {
            // args[0] is the world name; everything after it is optional.
            sender.sendMessage(ChatColor.RED + "Correct Usage: " + ChatColor.YELLOW + "/createworld <name> [<environment>] [<type>]");
            return true;
        }

        //Check to make sure world doesn't already exist
        World w = Bukkit.getWorld(args[0]);
        // getWorld only sees loaded worlds, so a world that sits on disk unloaded is caught by the
        // file check below instead.
        if (w != null) {
            sender.sendMessage(ChatColor.RED + "A world with that name already exists!");
            return true;
        }

        //Check to make sure a file with that name doesn't exist
        final File f = new File(Bukkit.getWorldContainer(), args[0]);
        // Any file or folder with the name blocks creation, so an existing unloaded world folder
        // is never opened or reused under this command.
        if (f.exists()) {
            sender.sendMessage(ChatColor.RED + "A file called " + f.getName() + " already exists in the server folder.");
            return true;
        }

        WorldCreator wc = new WorldCreator(args[0]);
        // A world type is read only under the "normal" environment, so "/createworld test nether
        // flat" sets NETHER and ignores "flat". With only a name, nothing is set and
        // WorldCreator's defaults apply.
        if (args.length >= 2) {
            if (args[1].equalsIgnoreCase("normal")) {
                wc.environment(World.Environment.NORMAL);
                sender.sendMessage(ChatColor.GREEN + "World environment set to NORMAL.");
                if (args.length >= 3) {
                    if (args[2].equalsIgnoreCase("amplified")) {
                        wc.type(WorldType.AMPLIFIED);
                        sender.sendMessage(ChatColor.GREEN + "World type set to AMPLIFIED.");
                    } else if (args[2].equalsIgnoreCase("flat")) {
                        wc.type(WorldType.FLAT);
                        sender.sendMessage(ChatColor.GREEN + "World type set to FLAT.");
                    } else if (args[2].equalsIgnoreCase("large_biomes")) {
                        wc.type(WorldType.LARGE_BIOMES);
                        sender.sendMessage(ChatColor.GREEN + "World type set to LARGE_BIOMES.");
                    } else if (args[2].equalsIgnoreCase("normal")) {
                        wc.type(WorldType.NORMAL);
                        sender.sendMessage(ChatColor.GREEN + "World type set to NORMAL.");
                    } else {
                        // An unknown type stops the command before any world is created.
                        sender.sendMessage(ChatColor.RED + args[2] + " is not a valid world type! Please use AMPLIFIED, FLAT, LARGE_BIOMES, or NORMAL.");
                        return true;
                    }
                } else {
                    // "normal" with no third argument sets the type to NORMAL explicitly.
                    wc.type(WorldType.NORMAL);
                    sender.sendMessage(ChatColor.GREEN + "World type set to NORMAL.");
                }
            } else if (args[1].equalsIgnoreCase("nether")) {
                wc.environment(World.Environment.NETHER);
                sender.sendMessage(ChatColor.GREEN + "World environment set to NETHER.");
            } else if (args[1].equalsIgnoreCase("the_end")) {
                wc.environment(World.Environment.THE_END);
                sender.sendMessage(ChatColor.GREEN + "World environment set to THE_END.");
            } else {
                // Matching is case-insensitive, and any other value ends the command before
                // createWorld runs.
                sender.sendMessage(ChatColor.RED + args[1] + " is not a valid environment! Please use NORMAL, NETHER, or THE_END.");
                return true;
            }
        }

        // Creating the world may not register it, so the lookup that follows confirms that the
        // server now holds a world by this name.
        wc.createWorld();
        if (Bukkit.getWorld(args[0]) == null) {
            sender.sendMessage(ChatColor.RED + "Something went wrong! World was not found.");
            return true;
        }

        // Looked up again so the reply uses the name as the server holds it.
        World world = Bukkit.getWorld(args[0]);
        sender.sendMessage(ChatColor.GREEN + "Successfully created new world: " + ChatColor.WHITE + world.getName());

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> list = new ArrayList<>();

        // A length of 2 means the player is typing the second argument, the environment.
        if (args.length == 2) {
            list.add("normal");
            list.add("nether");
            list.add("the_end");
            return list;
        } else if (args.length == 3) {
            // The match ignores case, like onCommand, so "NORMAL" also gets type suggestions; for
            // nether or the_end there is no third argument to offer.
            if (args[1].equalsIgnoreCase("normal")) {
                list.add("amplified");
                list.add("flat");
                list.add("large_biomes");
                list.add("normal");
                return list;
            } else return null;
        }

        // Returning null lets Bukkit fall back to its default suggestions, such as player names
        // for the world name.
        return null;

    }
}

/*
 * Handles /loadsave, which restores a stored copy of a world from the "saves" folder inside the
 * plugin's data folder. If a world of that name is loaded, it is unloaded without saving and its
 * folder is deleted. The save is then copied into the world container through the plugin's
 * copyFiles and loaded, with an environment read from the plugin config. Tab completion lists the
 * entries of the saves folder.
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
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabExecutor;

public class WorldLoad implements TabExecutor {

    private Main plugin;

    public WorldLoad(Main pl) {
        plugin = pl;
        plugin.getCommand("loadsave").setExecutor(this);
        plugin.getCommand("loadsave").setTabCompleter(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.hasPermission("noteleks.loadsave") && !(sender instanceof ConsoleCommandSender)) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to perform this command!");
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage(ChatColor.RED + "Correct Usage: " + ChatColor.YELLOW + "/loadsave <save>");
            return true;
        }

        File save = new File(plugin.getDataFolder(), "saves");
        // The world name used from here on is save.getName(), the last part of the path given in
        // args[0].
        save = new File(save, args[0]);
        if (!save.exists()) {
            sender.sendMessage(ChatColor.RED + "That save does not exist!");
            return true;
        }

        // Only a loaded world is removed; if the world exists on disk but is not loaded, its
        // folder is kept and the save is copied into it.
        World w = Bukkit.getWorld(save.getName());
        if (w != null) {
            sender.sendMessage(ChatColor.RED + "The world already exists... Deleting world.");
            // The world is unloaded without saving before its folder is removed, so the copied
            // save replaces the old one; a world the server keeps loaded is left as it is.
            if (!Bukkit.unloadWorld(w, false)) {
                sender.sendMessage(ChatColor.RED + "Could not unload the world!");
                return true;
            }
            // Deleted only after a successful unload.
            delete(w.getWorldFolder());
        }

        sender.sendMessage(ChatColor.GREEN + "Creating world folder.");
        File con = new File(Bukkit.getWorldContainer(), save.getName());
        // mkdirs does nothing when the folder already exists.
        con.mkdirs();

        sender.sendMessage(ChatColor.GREEN + "Copying files...");
        plugin.copyFiles(save, con);

        sender.sendMessage(ChatColor.GREEN + "Getting environment...");
        World.Environment env;
        // For a save named "lobby" the key is "worlds.lobby.type", and its value must be a
        // World.Environment constant such as NETHER. valueOf is case-sensitive and throws
        // IllegalArgumentException for any other text.
        if (plugin.getConfig().getString("worlds." + save.getName() + ".type") == null) {
            sender.sendMessage(ChatColor.RED + "Could not find environment for save! Setting environment to NORMAL.");
            env = World.Environment.NORMAL;
        } else {
            env = World.Environment.valueOf(plugin.getConfig().getString("worlds." + save.getName() + ".type"));
        }
        sender.sendMessage(ChatColor.GREEN + "Environment set to " + ChatColor.WHITE + env.toString());

        sender.sendMessage(ChatColor.GREEN + "Loading world...");

        WorldCreator wc = new WorldCreator(save.getName());
        wc.environment(env);
        // createWorld loads the copied files from the world container under the save's name.
        wc.createWorld();

        sender.sendMessage(ChatColor.GREEN + "Successfully loaded save: " + ChatColor.WHITE + save.getName());

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> list = new ArrayList<>();
        // The suggestions do not depend on which argument is being typed, so the save names are
        // offered at every position.
        File file = new File(plugin.getDataFolder(), "saves");
        if (file.exists()) {
            for (String f : file.list()) {
                list.add(f);
            }
            return list;
        } else return list;
    }

    // Removes a file, or a folder with all it holds.
    private void delete(File file) {
        // listFiles gives null for a plain file, which ends the recursion; children go first
        // because File.delete cannot remove a folder that still has entries.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        file.delete();
    }
}

// Stand-in for the server's Bukkit API: the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    // Called by the server as it loads the plug-in, with the commands that plugin.yml declares.
    public final void init(File dataFolder, Iterable<String> commandNames) {
        this.dataFolder = dataFolder;
        for (String name : commandNames) {
            commands.put(name, new PluginCommand());
        }
    }

    public void onEnable() {
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * Rereads config.yml on every call and adds no defaults, unlike Bukkit, which loads it once,
     * with the jar's config.yml as defaults, and keeps it until reloadConfig.
     */
    public FileConfiguration getConfig() {
        try (InputStream in = new FileInputStream(new File(dataFolder, "config.yml"))) {
            return new FileConfiguration(new Yaml().load(in));
        } catch (IOException e) {
            // No config.yml: no settings
            return new FileConfiguration(null);
        }
    }

    public void saveDefaultConfig() {
        File config = new File(dataFolder, "config.yml");
        if (config.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, config.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

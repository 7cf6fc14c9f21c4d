/*
 * Enables the plug-in by writing the bundled config.yml when none exists and then creating the
 * three command objects, and offers copyFiles, which copies a single file or a whole folder tree.
 */
package me.k1nq.noteleks;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import me.k1nq.noteleks.Commands.WorldCreate;
import me.k1nq.noteleks.Commands.WorldLoad;
import me.k1nq.noteleks.Commands.WorldLoadExisting;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Each command registers itself in its constructor
        new WorldCreate(this);
        new WorldLoad(this);
        new WorldLoadExisting(this);
    }

    // Copies source, with all its sub-folders and files, into target.
    public void copyFiles(File source, File target) {
        // Folders are made at the target and walked entry by entry, so only plain files ever reach
        // Files.copy.
        if (source.isDirectory()) {
            target.mkdirs();
            for (String name : source.list()) {
                copyFiles(new File(source, name), new File(target, name));
            }
            return;
        }
        try {
            // A file already at the target is overwritten, but files in the target that the source
            // lacks are kept.
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

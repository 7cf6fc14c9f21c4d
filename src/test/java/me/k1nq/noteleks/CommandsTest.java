/*
 * Drives the plug-in's three commands through the stub server, which each test starts afresh in a
 * temporary folder. Tests type command lines as the console or as a sender with no permission,
 * then check the last message sent back, the worlds the server holds and the files on disk. Saves
 * are planted in the plug-in's saves folder, and config.yml is rewritten by hand.
 */
package me.k1nq.noteleks;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ServerConsole;
import org.bukkit.World;
import org.bukkit.WorldType;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {

    // Records what it is told; holds no permission.
    static class Sender implements CommandSender {
        final List<String> messages = new ArrayList<>();

        public void sendMessage(String message) {
            messages.add(message);
        }

        /**
         * Always false, so a bare Sender has no permission at all, and Console inherits this.
         */
        public boolean hasPermission(String permission) {
            return false;
        }
    }

    static class Console extends Sender implements ConsoleCommandSender {
    }

    @TempDir
    File server;
    JavaPlugin plugin;

    @BeforeEach
    void start() throws Exception {
        // Points Bukkit at the new temporary folder, clears its worlds, loads the default world
        // "world" and enables the plug-in, so no test sees another test's worlds or files.
        plugin = ServerConsole.start(server);
    }

    // Runs a typed command line and returns its last message.
    String run(Sender sender, String line) {
        // A plain split drops trailing empty words, so "loadworld old" gives just the argument
        // [old].
        String[] words = line.split(" ");
        plugin.getCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        // Throws IndexOutOfBoundsException when the command sent no message.
        return sender.messages.get(sender.messages.size() - 1);
    }

    String run(String line) {
        return run(new Console(), line);
    }

    List<String> complete(String line) {
        // The -1 limit keeps a trailing empty word: "createworld x " gives the arguments [x, ""],
        // so the completer is asked for the second argument with nothing typed yet.
        String[] words = line.split(" ", -1);
        return plugin.getCommand(words[0]).tabComplete(new Console(), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // Puts a save with a region sub-folder into the plug-in's saves folder.
    void save(String name) throws IOException {
        File region = new File(server, "plugins/Noteleks/saves/" + name + "/region");
        region.mkdirs();
        // The file holds the save's own name, so a copied world can be told apart by its contents.
        Files.writeString(new File(region, "r.0.0.mca").toPath(), name);
    }

    @Test
    void createWorld() {
        assertTrue(run("createworld arena normal flat").contains("Successfully created new world"));
        World world = Bukkit.getWorld("arena");
        assertEquals(World.Environment.NORMAL, world.getEnvironment());
        assertEquals(WorldType.FLAT, world.getWorldType());
        assertTrue(new File(server, "arena").isDirectory());
    }

    @Test
    void createWorldTabCompletion() {
        assertEquals(List.of("normal", "nether", "the_end"), complete("createworld x "));
        // Types come back in alphabetical order, not in the order WorldType declares them, and a
        // nether world gets no type suggestions at all.
        assertEquals(List.of("amplified", "flat", "large_biomes", "normal"), complete("createworld x normal "));
        assertNull(complete("createworld x nether "));
    }

    @Test
    void loadSave() throws IOException {
        save("arena");
        // This is written after the plug-in is enabled, and it takes effect only because the
        // stub's getConfig rereads config.yml on each call.
        Files.writeString(new File(server, "plugins/Noteleks/config.yml").toPath(), "worlds:\n  arena:\n    type: NETHER\n");
        assertTrue(run("loadsave arena").contains("Successfully loaded save"));
        assertEquals(World.Environment.NETHER, Bukkit.getWorld("arena").getEnvironment());
        // The region file's text shows that the save itself was copied into the new world folder.
        assertEquals("arena", Files.readString(new File(server, "arena/region/r.0.0.mca").toPath()));
    }

    @Test
    void loadSaveTabCompletion() throws IOException {
        save("arena");
        save("lobby");
        List<String> saves = complete("loadsave ");
        // The order of the saves is not fixed, so they are sorted before comparing, which needs
        // complete to return a mutable list.
        saves.sort(null);
        assertEquals(List.of("arena", "lobby"), saves);
    }

    @Test
    void loadWorld() {
        new File(server, "old").mkdir();
        assertTrue(run("loadworld old the_end").contains("Successfully loaded world"));
        assertEquals(World.Environment.THE_END, Bukkit.getWorld("old").getEnvironment());
    }

    @Test
    void missingArgumentPrintsUsage() {
        assertTrue(run("createworld").contains("/createworld <name> [<environment>] [<type>]"));
        assertTrue(run("loadsave").contains("/loadsave <save>"));
        assertTrue(run("loadworld old").contains("/loadworld <world> <environment>"));
    }

    @Test
    void onlyPermittedSendersAndTheConsoleRunCommands() {
        for (String command : List.of("createworld arena", "loadsave arena", "loadworld arena normal")) {
            assertTrue(run(new Sender(), command).contains("You don't have permission"));
        }
        // Console's hasPermission is false too, so this passes only because the console is let
        // through for what it is, not by permission.
        assertTrue(run(new Console(), "createworld arena").contains("Successfully"));
    }

    @Test
    void createWorldRefusesTakenNamesAndUnknownSettings() throws IOException {
        run("createworld arena");
        assertTrue(run("createworld arena nether").contains("A world with that name already exists"));
        Files.writeString(new File(server, "notes").toPath(), "");
        // A plain file, not only a world folder, blocks the name.
        assertTrue(run("createworld notes").contains("A file called notes already exists"));
        assertTrue(run("createworld moon moon").contains("moon is not a valid environment"));
        assertTrue(run("createworld big normal huge").contains("huge is not a valid world type"));
        assertNull(Bukkit.getWorld("moon"));
        assertNull(Bukkit.getWorld("big"));
    }

    @Test
    void loadSaveRefusesMissingSaveAndKeptWorldAndDefaultsToNormal() throws IOException {
        assertTrue(run("loadsave arena").contains("That save does not exist"));
        save("arena");
        run("loadsave arena");
        assertEquals(World.Environment.NORMAL, Bukkit.getWorld("arena").getEnvironment());
        save("world");
        // "world" is the default world that start loaded first, which the stub server will not
        // unload, so the save must not be copied over it.
        assertTrue(run("loadsave world").contains("Could not unload the world"));
        assertFalse(new File(server, "world/region").exists());
    }

    @Test
    void loadSaveReplacesLoadedWorld() throws IOException {
        save("arena");
        run("loadsave arena");
        File gained = new File(server, "arena/playerdata/player.dat");
        gained.getParentFile().mkdirs();
        Files.writeString(gained.toPath(), "new");
        run("loadsave arena");
        // A file the world gained after loading is gone, so the folder is replaced rather than
        // merged, because copyFiles alone deletes nothing.
        assertFalse(new File(server, "arena/playerdata").exists());
        assertTrue(new File(server, "arena/region/r.0.0.mca").exists());
        assertNotNull(Bukkit.getWorld("arena"));
    }

    @Test
    void loadWorldRefusesLoadedMissingAndUnknown() {
        run("createworld arena");
        assertTrue(run("loadworld arena normal").contains("That world is already loaded"));
        assertTrue(run("loadworld ghost normal").contains("A file named 'ghost' does not exist"));
        new File(server, "old").mkdir();
        assertTrue(run("loadworld old moon").contains("moon is not a valid environment"));
        // A bad environment leaves the folder unloaded.
        assertNull(Bukkit.getWorld("old"));
    }
}

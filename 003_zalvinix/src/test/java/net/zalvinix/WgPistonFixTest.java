/*
 * Loads wgpistonfix from target/classes into a fresh stub server for each test, and checks its
 * config file, its reload command and how it treats piston events. A cancelled piston event in a
 * listed world comes back not cancelled, while elsewhere the cancellation stands. By default world
 * and world_nether are listed and farm is not.
 */
package net.zalvinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** wgpistonfix loaded as a server loads it; the test also stands for a protection plug-in. */
public class WgPistonFixTest implements Listener {

    @TempDir
    File folder;
    Server server;
    JavaPlugin plugin;
    String enabled;

    /**
     * Cancels every piston extension, like a protection plug-in, but only once the last test
     * registers it.
     */
    @EventHandler
    public void protect(BlockPistonExtendEvent event) {
        event.setCancelled(true);
    }

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        plugin = server.load(new File("target/classes"));
        enabled = server.output();
    }

    @Test
    void enableWritesTheConfigAndReadsItsWorlds() {
        assertTrue(new File(folder, "plugins/wgpistonfix/config.yml").isFile());
        assertEquals("Enabling wgpistonfix v1.0\n", enabled);
        assertEquals("not cancelled\n", server.console("piston extend world_nether cancelled"));
    }

    @Test
    void reloadReadsTheEditedWorldsAndElseGivesTheUsage() throws IOException {
        // Overwrites the whole file, so after the reload only farm and end are listed.
        Files.writeString(new File(folder, "plugins/wgpistonfix/config.yml").toPath(), "enabled-worlds: farm,end\n");
        assertEquals("§9Enabled worlds: [farm, end]\n§aConfiguration reloaded.\n", server.console("wgpistonfix reload"));
        // With no argument or an extra one the command returns false, and the stub Command prints
        // the usage.
        assertEquals("/wgpistonfix reload\n", server.console("wgpistonfix"));
        assertEquals("/wgpistonfix reload\n", server.console("wgpistonfix reload now"));
    }

    @Test
    void cancelledPistonsMoveInListedWorldsOnly() {
        server.getPluginManager().registerEvents(this, plugin);
        assertEquals("not cancelled\n", server.console("piston extend world"));
        assertEquals("not cancelled\n", server.console("piston retract world cancelled"));
        assertEquals("cancelled\n", server.console("piston extend farm"));
        assertEquals("cancelled\n", server.console("piston retract farm cancelled"));
        // protect ignores retracts, so an uncancelled retract stays uncancelled even in farm,
        // which is not listed.
        assertEquals("not cancelled\n", server.console("piston retract farm"));
    }
}

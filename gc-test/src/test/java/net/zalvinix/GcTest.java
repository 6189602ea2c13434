/*
 * Each case runs on a fresh stub server with the plug-in loaded from target/classes, and drives it
 * by console lines through run. turnOff switches one boolean in the written config.yml and
 * reloads. The cases cover hoppers, pickups, the ender chest, storages, the crafting grid and
 * closing, most of them also with a bypass permission.
 */
package net.zalvinix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules both gc editions share, with the plug-in loaded as a server loads it. Each edition extends it. */
abstract class GcTest {

    @TempDir
    File folder;
    Server server;
    String enabled;

    /**
     * Each test gets a fresh server in its own temporary folder. enabled keeps the load output,
     * because later output() calls would clear it.
     */
    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        server.load(new File("target/classes"));
        enabled = server.output();
    }

    /**
     * Returns only the last line's output, since each console call clears the buffer; the earlier
     * lines just set the scene.
     */
    String run(String... lines) {
        String out = "";
        for (String line : lines) {
            out = server.console(line);
        }
        return out;
    }

    /**
     * Replaces the literal text key: true, so a key that is already false or written another way
     * is left as it is; returns what the reload printed.
     */
    String turnOff(String key) throws IOException {
        Path config = folder.toPath().resolve("plugins/gc/config.yml");
        Files.writeString(config, Files.readString(config).replace(key + ": true", key + ": false"));
        return run("gcshulker reload");
    }

    @Test
    void reloadReadsTheEditedConfigAndElseGivesTheUsage() throws IOException {
        assertEquals("cancelled\n", run("hopper SHULKER_BOX"));
        assertEquals("§aConfiguration reloaded.\n", turnOff("stop_hopper_pickup"));
        assertEquals("not cancelled\n", run("hopper SHULKER_BOX"));
        assertEquals("/gcshulker reload\n", run("gcshulker"));
        assertEquals("/gcshulker reload\n", run("gcshulker load"));
    }

    @Test
    void pickupStopsAtTheLimitOfShulkersHeld() throws IOException {
        // One box in the inventory and five in the off hand count as two, below the limit of 3.
        assertEquals("not cancelled\n", run("give alice SHULKER_BOX 1", "give alice RED_SHULKER_BOX 5 offhand", "pickup alice BLUE_SHULKER_BOX 1"));
        // The blue box made three, which reaches the limit, so a fourth is refused.
        assertEquals("cancelled\n", run("pickup alice SHULKER_BOX 1"));
        assertEquals("not cancelled\n", run("pickup alice STONE 64"));
        assertEquals("not cancelled\n", run("perm alice gcshulker.bypass.pickup", "pickup alice SHULKER_BOX 1"));
        turnOff("check_shulker_pickup");
        // bob's three boxes reach the limit, yet with check_shulker_pickup off the pickup goes
        // through.
        assertEquals("not cancelled\n", run("give bob SHULKER_BOX 3", "pickup bob SHULKER_BOX 1"));
    }

    @Test
    void enderChestTakesShulkersUpToItsLimit() {
        assertEquals("not cancelled\n", run("give alice SHULKER_BOX 1", "open alice ENDER_CHEST Ender Chest", "put alice RED_SHULKER_BOX 1", "click alice own 0"));
        // A second box now in the ender chest fills it, so clicking another one in is refused.
        assertEquals("[alice] §cYour ender chest is full of shulker boxes.\ncancelled\n", run("put alice BLUE_SHULKER_BOX 1", "click alice own 0"));
        assertEquals("not cancelled\n", run("perm alice gcshulker.bypass.ender", "click alice own 0"));
        // Clicks move nothing in the stub, so the chest holds just the two boxes put there.
        assertEquals("closed; left in it: [1 RED_SHULKER_BOX, 1 BLUE_SHULKER_BOX]\n", run("close alice"));
    }

    @Test
    void storagesTakeNoShulkersWhateverTheCraftingCheck() throws IOException {
        turnOff("enable_craft_gui_check");
        for (String title : List.of("Chest", "Large Chest", "Item Hopper", "Barrel", "Dispenser", "Dropper")) {
            // All six are CHEST inventories told apart only by their title, and each must refuse
            // the box.
            assertEquals("[alice] §cShulker boxes can't go in here.\ncancelled\n", run("give alice SHULKER_BOX 1", "open alice CHEST " + title, "click alice own 0"), title);
        }
        assertEquals("[alice] §cShulker boxes can't go in here.\ncancelled\n", run("put alice SHULKER_BOX 1", "click alice top 0"));
        assertEquals("not cancelled\n", run("give bob STONE 1", "open bob CHEST Chest", "click bob own 0"));
        assertEquals("not cancelled\n", run("perm alice gcshulker.bypass.storages", "click alice own 0"));
    }

    @Test
    void craftingGridWithAShulkerBlocksShulkerClicks() {
        assertEquals("not cancelled\n", run("give alice SHULKER_BOX 1", "click alice own 0"));
        assertEquals("[alice] §cNo shulker boxes in the crafting grid.\ncancelled\n", run("put alice RED_SHULKER_BOX 1", "click alice own 0"));
        assertEquals("not cancelled\n", run("perm alice gcshulker.bypass.gui", "click alice own 0"));
    }

    @Test
    void closingDropsTheShulkersInsideWhileCheckStoragesIsOn() throws IOException {
        // On close the box is dropped into the player's world and is gone from the chest, while
        // the stone stays.
        assertEquals("dropped 1 SHULKER_BOX in world\nclosed; left in it: [5 STONE]\n", run("open alice CHEST Chest", "put alice SHULKER_BOX 1", "put alice STONE 5", "close alice"));
        assertEquals("closed; left in it: [1 SHULKER_BOX]\n", run("perm alice gcshulker.bypass.storages", "open alice CHEST Chest", "put alice SHULKER_BOX 1", "close alice"));
        turnOff("check_storages");
        assertEquals("closed; left in it: [1 SHULKER_BOX]\n", run("open bob CHEST Chest", "put bob SHULKER_BOX 1", "close bob"));
    }

    @Test
    void hoppersPickUpNoShulkers() {
        assertEquals("cancelled\n", run("hopper SHULKER_BOX"));
        assertEquals("not cancelled\n", run("hopper STONE"));
        // With a CHEST instead of the default HOPPER picking it up, the box passes.
        assertEquals("not cancelled\n", run("hopper SHULKER_BOX CHEST"));
    }
}

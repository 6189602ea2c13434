package net.zalvinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;

/** The full edition: the shared rules, no trial, and the close rule behind check_storages. */
class GcFullTest extends GcTest {

    @Test
    void enableWritesTheConfigAndStaysEnabled() {
        assertTrue(new File(folder, "plugins/gc/config.yml").isFile());
        assertEquals("Enabling gc v1.0\n", enabled);
        server.tick(100_000);
        assertEquals("cancelled\n", run("hopper SHULKER_BOX"));
        assertEquals("/gcshulker reload\n", run("gcshulker"));
    }

    @Test
    void closingKeepsTheShulkersWhileCheckStoragesIsOff() throws IOException {
        turnOff("check_storages");
        assertEquals("closed; left in it: [1 SHULKER_BOX]\n", run("open alice CHEST Chest", "put alice SHULKER_BOX 1", "close alice"));
    }
}

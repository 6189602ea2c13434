/*
 * Adds the full-build cases to the shared gc ones: the enable line carries no trial warning, and
 * 100000 ticks on, the hopper check and the command still work.
 */
package net.zalvinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

/** The full edition: the shared rules, and no trial. */
class GcFullTest extends GcTest {

    @Test
    void enableWritesTheConfigAndStaysEnabled() {
        assertTrue(new File(folder, "plugins/gc/config.yml").isFile());
        assertEquals("Enabling gc v1.0\n", enabled);
        server.tick(100_000);
        assertEquals("cancelled\n", run("hopper SHULKER_BOX"));
        assertEquals("/gcshulker reload\n", run("gcshulker"));
    }
}

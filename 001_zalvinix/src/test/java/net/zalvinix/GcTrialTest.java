/*
 * Adds the trial cases to the shared gc ones: the enable output warns of the trial, and at tick
 * 18000 the plug-in disables itself.
 */
package net.zalvinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

/** The trial edition: the shared rules, and the trial that disables it. */
class GcTrialTest extends GcTest {

    @Test
    void enableWritesTheConfigAndAnnouncesTheTrial() {
        assertTrue(new File(folder, "plugins/gc/config.yml").isFile());
        assertEquals("Enabling gc v1.0-trial\n§c[GCSHULKER] USING TRIAL VERSION!§l§c Disabling in 15 mins!\n", enabled);
    }

    @Test
    void trialDisablesThePluginAfter18000Ticks() {
        run("give alice SHULKER_BOX 3");
        // 18000 ticks at 20 a second are the 15 minutes the warning names. After 17999 ticks the
        // checks still run, and the next tick disables the plug-in, so pickups pass and /gcshulker
        // is refused.
        server.tick(17999);
        run("gcshulker reload");
        assertEquals("cancelled\n", run("pickup alice SHULKER_BOX 1"));
        server.tick(1);
        assertEquals("[alice] §4[GCSHULKER] Plugin is on trial version! §lDisabling!\n§c[GCSHULKER] Plugin is on trial version!§l§cDisabling now!\n", server.output());
        assertEquals("not cancelled\n", run("pickup alice SHULKER_BOX 1"));
        assertEquals("Cannot run /gcshulker: plugin gc is disabled.\n", run("gcshulker reload"));
    }
}

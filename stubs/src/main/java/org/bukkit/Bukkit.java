// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    static Server server;

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    /**
     * Bukkit itself returns Collection<? extends Player>.
     */
    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }
}

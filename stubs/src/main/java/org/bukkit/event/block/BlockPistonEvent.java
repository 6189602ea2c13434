// Stand-in for the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

/**
 * Holds no direction, unlike Bukkit's.
 */
public abstract class BlockPistonEvent extends Event {

    private final Block block;

    protected BlockPistonEvent(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}

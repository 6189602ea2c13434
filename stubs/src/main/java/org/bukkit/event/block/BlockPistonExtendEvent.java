// Stand-in for the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPistonExtendEvent extends BlockPistonEvent {

    public BlockPistonExtendEvent(Block block) {
        super(block);
    }
}

// Stand-in for the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPistonRetractEvent extends BlockPistonEvent {

    public BlockPistonRetractEvent(Block block) {
        super(block);
    }
}

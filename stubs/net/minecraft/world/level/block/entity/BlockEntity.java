// Stand-in for Minecraft 1.20.1: the extra data kept for a placed block.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    public BlockEntity(BlockPos pos, BlockState state) {
    }

    /**
     * Does nothing here; in Minecraft it marks the block's chunk as changed.
     */
    public void m_6596_() {
    }
}

// Stand-in for Minecraft 1.20.1: a sign's text; only the front is kept, since only it is read.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private SignText front = new SignText();

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public SignText m_277142_() {
        return front;
    }

    /**
     * A back-side text is dropped here; Minecraft keeps both sides.
     */
    public boolean m_276956_(SignText text, boolean isFront) {
        if (isFront) front = text;
        return true;
    }
}

// Stand-in for Minecraft 1.20.1: the invisible light block, with its light LEVEL.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LightBlock extends Block {
    public static final IntegerProperty f_153657_ = new IntegerProperty("level", 0, 15);

    public LightBlock(Properties properties) {
        super(properties);
        defaultState = new net.minecraft.world.level.block.state.BlockState(this, java.util.Map.of(f_153657_, 15));
    }
}

// Stand-in for Minecraft 1.20.1: a block with an AXIS, such as a log.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class RotatedPillarBlock extends Block {
    public static final EnumProperty<Direction.Axis> f_55923_ = new EnumProperty<>("axis");

    public RotatedPillarBlock(Properties properties) {
        super(properties);
        defaultState = new net.minecraft.world.level.block.state.BlockState(this, java.util.Map.of(f_55923_, Direction.Axis.Y));
    }
}

// Stand-in for Minecraft 1.20.1: block tags; Blocks adds their members.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13035_ = TagKey.create("leaves");
    public static final TagKey<Block> f_13106_ = TagKey.create("logs");
}

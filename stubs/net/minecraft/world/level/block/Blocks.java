// Stand-in for Minecraft 1.20.1: the vanilla blocks the mod and the flat worlds use; those the name table leaves open get plain names.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new Block(props().air()));
    public static final Block STONE = register("stone", new Block(props().m_60913_(1.5f, 6)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(props().m_60918_(SoundType.GRASS)));
    public static final Block f_152551_ = register("stone_like_a", new Block(props()));
    public static final Block f_152555_ = register("stone_like_b", new Block(props()));
    public static final Block f_152589_ = register("stone_like_c", new Block(props()));
    public static final Block f_50174_ = register("pillar_cap", new Block(props()));
    public static final Block f_50375_ = register("barrier", new Block(props().m_60913_(-1, 3600000)));
    public static final Block f_50752_ = register("bedrock", new Block(props().m_60913_(-1, 3600000)));
    public static final Block f_50546_ = register("coarse_dirt", new Block(props().m_60918_(SoundType.GRAVEL)));
    public static final Block f_50652_ = register("cobblestone", new Block(props()));
    public static final Block f_50274_ = register("cobblestone_wall", new Block(props()));
    public static final Block f_50493_ = register("dirt", new Block(props().m_60918_(SoundType.GRAVEL)));
    public static final Block f_50141_ = register("glowstone", new Block(props()));
    public static final Block f_49994_ = register("gravel", new Block(props().m_60918_(SoundType.GRAVEL)));
    public static final Block f_50678_ = register("jigsaw", new Block(props().m_60913_(-1, 3600000)));
    /**
     * Lanterns have no collision here, unlike Minecraft, where their small shape blocks movement.
     */
    public static final Block f_50681_ = register("lantern", new Block(props().noCollission()));
    public static final Block f_49991_ = register("lava", new Block(props().liquid(Fluids.LAVA).m_60913_(100, 100)));
    public static final Block f_152480_ = register("light", new LightBlock(props().noCollission().m_60913_(-1, 3600000)));
    public static final Block f_50134_ = register("netherrack", new Block(props()));
    public static final Block f_50132_ = register("oak_fence", new Block(props().m_60918_(SoundType.WOOD)));
    public static final Block f_50705_ = register("oak_planks", new Block(props().m_60918_(SoundType.WOOD)));
    public static final Block f_50095_ = register("oak_sign", new Block(props().noCollission().m_60918_(SoundType.WOOD)) {
        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new SignBlockEntity(pos, state);
        }
    });
    public static final Block f_50599_ = register("podzol", new Block(props().m_60918_(SoundType.GRASS)));
    public static final Block f_50330_ = register("redstone_block", new Block(props()));
    public static final Block f_50088_ = register("redstone_wire", new Block(props().noCollission()));
    public static final Block f_50682_ = register("soul_lantern", new Block(props().noCollission()));
    public static final Block f_50677_ = register("structure_block", new Block(props().m_60913_(-1, 3600000)));
    public static final Block f_50454_ = register("structure_void", new Block(props().noCollission()));
    public static final Block f_49990_ = register("water", new Block(props().liquid(Fluids.WATER).m_60913_(100, 100)));
    public static final Block f_50050_ = leaves("oak_leaves");
    public static final Block f_50051_ = leaves("spruce_leaves");
    public static final Block f_50055_ = leaves("dark_oak_leaves");
    public static final Block f_49999_ = log("oak_log");
    public static final Block f_50000_ = log("spruce_log");
    public static final Block f_50001_ = log("birch_log");
    public static final Block f_50004_ = log("dark_oak_log");
    public static final Block f_50010_ = log("stripped_oak_log");
    public static final Block f_50005_ = log("stripped_spruce_log");
    public static final Block f_50006_ = log("stripped_birch_log");
    public static final Block f_50009_ = log("stripped_dark_oak_log");

    /**
     * Each block made from this starts at destroy time 1, so dirt, gravel, planks, cobblestone,
     * glowstone and netherrack all take 1, unlike Minecraft, where each has its own hardness.
     */
    private static Properties props() {
        return Properties.m_284310_().m_60913_(1, 1);
    }

    private static Block leaves(String name) {
        Block block = register(name, new Block(props().m_60913_(0.2f, 0.2f).m_60918_(SoundType.GRASS)));
        BlockTags.f_13035_.add(block);
        return block;
    }

    private static Block log(String name) {
        Block block = register(name, new RotatedPillarBlock(props().m_60913_(2, 2).m_60918_(SoundType.WOOD)));
        BlockTags.f_13106_.add(block);
        return block;
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }

    /** The block registered under the id, vanilla or the mod's; null when there is none. */
    public static Block byName(ResourceLocation id) {
        return ForgeRegistries.BLOCKS.getValue(id);
    }
}

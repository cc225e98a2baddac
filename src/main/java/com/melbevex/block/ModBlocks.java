/*
 * Declares the mod's deferred block registry under the beyond_the_blur namespace and its one
 * entry, the Black Block. The supplier builds a new BlackBlock with its properties only when the
 * registry runs it.
 */
package com.melbevex.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
	public static final DeferredRegister<Block> BLOCKS =
			DeferredRegister.create(ForgeRegistries.BLOCKS, "beyond_the_blur");

	// The Black Block — sends the player back to the Overworld from the mod's dimensions
	public static final RegistryObject<Block> BLACK_BLOCK = BLOCKS.register("black_block",
			() -> new BlackBlock(BlockBehaviour.Properties.m_284310_()
					.m_284180_(MapColor.f_283927_)
					.m_60913_(3.0f, 600.0f)
					.m_60918_(SoundType.f_56742_)));
}

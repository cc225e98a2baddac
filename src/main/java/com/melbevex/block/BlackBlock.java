/*
 * Gives players a block that, when used in one of the mod's three dimensions, sends them back to
 * the Overworld. The check runs only when the level flag f_46443_ is false and the user is a
 * ServerPlayer. A positive dim_teleport_cooldown in the player's persistent data makes the block
 * swallow the interaction instead. DimensionHandler does the actual teleport.
 */
package com.melbevex.block;

import com.melbevex.world.DimensionHandler;
import com.melbevex.world.ModDimensions;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class BlackBlock extends Block {

	public BlackBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hit) {
		if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
			// Any value above zero counts as cooling down; zero or below lets the dimension check
			// run.
			int cd = serverPlayer.getPersistentData().m_128451_("dim_teleport_cooldown");
			// Returning SUCCESS here consumes the interaction without teleporting or reaching the
			// parent handler.
			if (cd > 0) return InteractionResult.SUCCESS;

			// Only these three dimension keys trigger the return; in any other dimension the code
			// falls through to the default behaviour.
			if (level.m_46472_().equals(ModDimensions.THE_FRACTURE_KEY) ||
				level.m_46472_().equals(ModDimensions.BLIGHTED_WOODS_KEY) ||
				level.m_46472_().equals(ModDimensions.THE_QUIET_TOWN_KEY)) {
				DimensionHandler.teleportBackToOverworld(serverPlayer);
				return InteractionResult.SUCCESS;
			}
		}
		return super.m_6227_(state, level, pos, player, hand, hit);
	}
}

/*
 * Item that switches a personal lantern on and off and keeps a light block above the player while
 * it is held and on. Use and the inventory tick share state only through the player's persistent
 * data. "lantern_on" is the switch, and "last_lantern_light_pos" holds the packed position of the
 * last light placed. The tick reads that position to remove the old light when the player moves,
 * switches the lantern off or stops holding it. Both paths act only when the level is not
 * client-side.
 */
package com.melbevex.item;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;

public class LanternItem extends Item {
    public LanternItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        if (!level.f_46443_) {
            // An absent flag reads as false, so the first use turns the lantern on.
            boolean isOn = !player.getPersistentData().m_128471_("lantern_on");
            player.getPersistentData().m_128379_("lantern_on", isOn);

            // Play on/off sound
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11942_, SoundSource.PLAYERS, 1.0F, 1.2F);
        }

        // The client gets success and the server gets consume.
        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // isHeld checks both hands for the registered DETECTIVE_LANTERN item, not for this
        // particular stack.
        if (!level.f_46443_ && entity instanceof Player player) {
            boolean isHeld = player.m_21205_().m_150930_(ModItems.DETECTIVE_LANTERN.get()) || 
                             player.m_21206_().m_150930_(ModItems.DETECTIVE_LANTERN.get());
            boolean isOn = player.getPersistentData().m_128471_("lantern_on");

            BlockPos currentPos = player.m_20183_().m_7494_(); // One block above the feet
            // A stored 0, which is also what an absent key gives, is treated as no recorded light.
            long lastLightLong = player.getPersistentData().m_128454_("last_lantern_light_pos");
            BlockPos lastPos = lastLightLong != 0 ? BlockPos.m_122022_(lastLightLong) : null;

            if (isHeld && isOn) {
                // Player is holding the lantern and it is ON!
                // Update light position as player moves
                if (lastPos != null && !lastPos.equals(currentPos)) {
                    // Cleanup old light if at new position
                    if (level.m_8055_(lastPos).m_60713_(Blocks.f_152480_)) {
                        // The old spot is cleared only if it still holds the light block, so
                        // anything else placed there since is left alone.
                        level.m_7731_(lastPos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }

                // Place light source block at current position if spot is free air
                if (level.m_8055_(currentPos).m_60795_()) {
                    BlockState lightState = Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, 15);
                    level.m_7731_(currentPos, lightState, 3);
                    // Recording the packed position lets a later tick find and remove this exact
                    // light.
                    player.getPersistentData().m_128356_("last_lantern_light_pos", currentPos.m_121878_());
                }
            } else {
                // Player is NOT holding it or it's OFF! Cleanup existing light!
                if (lastPos != null && level.m_8055_(lastPos).m_60713_(Blocks.f_152480_)) {
                    level.m_7731_(lastPos, Blocks.f_50016_.m_49966_(), 3);
                    player.getPersistentData().m_128473_("last_lantern_light_pos");
                }
            }
        }
    }
}

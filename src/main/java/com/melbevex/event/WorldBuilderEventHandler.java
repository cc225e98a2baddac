/*
 * Places structures near a player on the server after a random delay. For each player on the
 * surface, a per-tick counter in the player's persisted NBT compound counts up toward a randomly
 * drawn threshold. When the counter reaches it, AnomalousWorldBuilder builds one of four
 * structures at the player's block position, and a successful build is logged. The counter and
 * threshold are stored per player under ServerPlayer.PERSISTED_NBT_TAG. RANDOM is the only state
 * shared across players. The threshold is drawn when absent and removed when it fires, so each
 * cycle gets a fresh delay.
 */
package com.melbevex.event;

import com.melbevex.MelbeVex;
import com.melbevex.config.DetectiveConfig;
import com.melbevex.world.AnomalousWorldBuilder;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "beyond_the_blur", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WorldBuilderEventHandler {

    /**
     * Shared by all players for both the threshold draw and the structure choice.
     */
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase counts, so the timer advances once per tick rather than twice for
        // START and END.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;

        if (event.player instanceof ServerPlayer sp) {
            // Returning before the timer is read means the counter neither advances nor resets
            // while developer mode is on.
            if (DetectiveConfig.DEV_MODE.get()) return; // Completely bypassed in Developer Mode

            ServerLevel sl = sp.m_284548_();
            BlockPos playerHead = sp.m_20183_().m_7494_();
            boolean openSky = sl.m_45527_(playerHead);
            // A player at Y 60 under open sky still counts as underground. The return below comes
            // before the increment, so ticks spent underground or under cover do not count toward
            // the threshold.
            boolean underground = !openSky || sp.m_20186_() < 62;

            // Only trigger world builder in open fields/surface!
            if (underground) return;

            CompoundTag persisted = sp.getPersistentData().m_128469_(ServerPlayer.PERSISTED_NBT_TAG);
            // A missing timer key reads as 0, so the first counted tick stores 1.
            int timer = persisted.m_128451_("world_builder_timer") + 1;

            // Random delay between 30 and 40 minutes, drawn once per cycle
            if (!persisted.m_128441_("world_builder_threshold")) persisted.m_128405_("world_builder_threshold", 36000 + RANDOM.nextInt(12000));
            // nextInt(12000) yields 0..11999, so the threshold is 36000..47999 ticks and stays
            // fixed until it fires.
            int thresholdTicks = persisted.m_128451_("world_builder_threshold");

            // The >= check fires on the tick the timer reaches the threshold exactly.
            if (timer >= thresholdTicks) {
                timer = 0;
                // Removing the threshold makes the next counted tick draw a new delay for the next
                // cycle.
                persisted.m_128473_("world_builder_threshold");
                BlockPos anchor = sp.m_20183_();
                // nextInt(4) gives 0..3 with equal chance; 3 falls through to the else branch.
                int structureType = RANDOM.nextInt(4);
                boolean success = false;
                String typeName = "";

                if (structureType == 0) {
                    success = AnomalousWorldBuilder.stripNearbyTrees(sl, anchor);
                    typeName = "Stripped Trees";
                } else if (structureType == 1) {
                    success = AnomalousWorldBuilder.placeRedstoneCross(sl, anchor);
                    typeName = "Redstone Cross";
                } else if (structureType == 2) {
                    success = AnomalousWorldBuilder.placeFailedAetherPortal(sl, anchor);
                    typeName = "Glowstone Aether Portal";
                } else {
                    success = AnomalousWorldBuilder.placeFloatingNetherrackPillar(sl, anchor);
                    typeName = "14m Floating Netherrack Pillar";
                }

                // A builder returning false only skips the log; the timer was already reset, so a
                // failed attempt still costs a full new cycle.
                if (success) {
                    MelbeVex.LOGGER.info("[Beyond the Blur] World Structure Built: {} near player at X: {}, Y: {}, Z: {}", typeName, anchor.m_123341_(), anchor.m_123342_(), anchor.m_123343_());
                    
                    // Notify in Dev mode
                    if (DetectiveConfig.DEV_MODE.get()) {
                        sp.m_213846_(Component.m_237113_("§d[Beyond the Blur Log] Structure Built: " + typeName + " near X:" + anchor.m_123341_() + " Z:" + anchor.m_123343_()));
                    }
                }
            }
            // Written on every counted tick, including the 0 stored right after firing.
            persisted.m_128405_("world_builder_timer", timer);
            // Store the compound back, since a missing one is returned as a detached new tag
            sp.getPersistentData().m_128365_(ServerPlayer.PERSISTED_NBT_TAG, persisted);
        }
    }
}

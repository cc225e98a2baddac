package com.melbevex.item;

import com.melbevex.entity.BlightedTimberEntity;
import com.melbevex.entity.BlindStalkerEntity;
import com.melbevex.entity.BrokenEntity;
import com.melbevex.entity.CrawlerEntity;
import com.melbevex.entity.CrossbearerEntity;
import com.melbevex.entity.GridstalkerEntity;
import com.melbevex.entity.MimicEntity;
import com.melbevex.entity.MissingEntity;
import com.melbevex.entity.PuppetEntity;
import com.melbevex.entity.ShadowSilhouetteEntity;
import com.melbevex.entity.TheFracturedEntity;
import com.melbevex.sound.ModSounds;

import java.util.List;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * RadioItem — a static-filled analog radio.
 * On right-click, scans for anomaly entities within 35 blocks and
 * plays the appropriate radio sound.
 */
public class RadioItem extends Item {

    public RadioItem(Properties props) {
        super(props);
    }

    /**
     * Right-click plays a single result sound, with no cooldown between uses.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Scanning and sound are server-side only; the server plays the sound to nearby clients,
        // so the client branch does nothing but return.
        if (!level.f_46443_) {
            AABB checkBox = player.m_20191_().m_82400_(35.0);
            // The player is passed as the excluded entity, and only the eleven anomaly classes
            // count; any other mob nearby still yields the "no one here" sound.
            List<Entity> anomalies = level.m_6249_(player, checkBox, e ->
                e instanceof MissingEntity || e instanceof BrokenEntity || e instanceof PuppetEntity ||
                e instanceof ShadowSilhouetteEntity || e instanceof BlindStalkerEntity || e instanceof TheFracturedEntity ||
                e instanceof CrawlerEntity || e instanceof MimicEntity || e instanceof GridstalkerEntity ||
                e instanceof BlightedTimberEntity || e instanceof CrossbearerEntity
            );
            if (!anomalies.isEmpty()) {
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.RADIO_SOMEONE_IS_HERE.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            } else {
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.RADIO_NO_ONE_HERE.get(), SoundSource.PLAYERS, 0.4f, 1.0f);
            }
        }
        // Always succeeds, whether or not anything was found; the flag tells the client side to
        // swing the arm.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // This runs for each radio stack on every inventory tick, but only on the server and only
        // for players.
        if (!level.f_46443_ && entity instanceof Player player) {
            // Check that this radio is the one held: the main hand's, else the offhand's
            ItemStack held = player.m_21205_().m_150930_(ModItems.STATIC_RADIO.get()) ? player.m_21205_() : player.m_21206_();
            // Without this check every radio anywhere in the inventory would scan and ping each
            // tick, even when the player is not holding one, or holds another.
            if (held != stack) return;

            // Periodic radio ping while held: every 80 ticks near anomalies, every 240 ticks otherwise
            AABB checkBox = player.m_20191_().m_82400_(26.0);
            List<Entity> anomalies = level.m_6249_(player, checkBox, e ->
                e instanceof MissingEntity || e instanceof BrokenEntity || e instanceof PuppetEntity ||
                e instanceof ShadowSilhouetteEntity || e instanceof BlindStalkerEntity || e instanceof TheFracturedEntity ||
                e instanceof CrawlerEntity || e instanceof MimicEntity || e instanceof GridstalkerEntity ||
                e instanceof BlightedTimberEntity || e instanceof CrossbearerEntity
            );
            if (!anomalies.isEmpty()) {
                // The tick counter is read from the player, so the 80-tick rhythm follows that
                // player's own age, not the world clock; a radio in both hands still fires only
                // once per matching tick.
                if (player.f_19797_ % 80 == 0) { // More frequent ping if anomalies are near
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        ModSounds.RADIO_SOMEONE_IS_HERE.get(), SoundSource.PLAYERS, 0.9f, 1.0f);
                }
            } else {
                if (player.f_19797_ % 240 == 0) { // Calm static ping if empty
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        ModSounds.RADIO_NO_ONE_HERE.get(), SoundSource.PLAYERS, 0.3f, 1.0f);
                }
            }
        }
    }
}

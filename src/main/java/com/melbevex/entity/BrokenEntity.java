/*
 * A mob with movement and attack attributes of 0 that removes itself as soon as a nearby player
 * faces it or comes close. Each server-side m_8107_ call picks the nearest qualifying player
 * within 48 and tests the view and distance conditions. On success it shows particles, plays a
 * sound at the player and applies a short effect, then removes itself. With no player present,
 * noPlayerTicks removes it after a delay.
 */
package com.melbevex.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BrokenEntity extends Monster {
    /**
     * Counts consecutive server calls without a qualifying player and resets to 0 when one is
     * found.
     */
    private int noPlayerTicks = 0;

    public BrokenEntity(EntityType<? extends BrokenEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22281_, 0.0D)
                .m_22268_(Attributes.f_22277_, 48.0D);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 48.0F));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        if (!m_9236_().f_46443_) {
            Player player = m_9236_().m_45930_(this, 48.0D);

            if (player != null && player.m_6084_() && !player.m_5833_()) {
                this.noPlayerTicks = 0;

                // Computed before the view test and compared with 100, so a value of 81 triggers
                // removal even if the view check fails.
                double distSq = m_20280_(player);

                Vec3 playerLook = player.m_20154_().m_82541_();
                Vec3 toBroken = new Vec3(
                        this.m_20185_() - player.m_20185_(),
                        this.m_20188_() - player.m_20188_(),
                        this.m_20189_() - player.m_20189_()
                ).m_82541_();

                double dot = playerLook.m_82526_(toBroken);

                // If player is looking at it (dot > 0.25) or it is very close (< 10 blocks), it vanishes
                boolean isPlayerLookingAtBroken = dot > 0.25D && player.m_142582_(this);
                // Either condition alone is enough, and the 0.25 threshold is looser than the 0.35
                // used by BlightedTimberEntity.
                if (isPlayerLookingAtBroken || distSq < 100.0D) {
                    // The particles, sound and effect happen only on a ServerLevel, but the
                    // removal below does not depend on that check.
                    if (m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123755_, m_20185_(), m_20186_() + 1.2D, m_20189_(), 40, 0.5D, 1.0D, 0.5D, 0.08D);
                        serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_11850_, SoundSource.HOSTILE, 1.2F, 0.4F);
                        // The effect lasts 20, half of the 40 used by the other mobs in these
                        // files.
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 20, 0, false, false));
                    }
                    m_146870_(); // Vanishes
                }

            } else {
                this.noPlayerTicks++;
                // Removal happens on the 301st consecutive call without a player.
                if (this.noPlayerTicks > 300) m_146870_();
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Ignores all incoming damage
        return false;
    }
}

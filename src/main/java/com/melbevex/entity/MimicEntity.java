/*
 * Runs a mob that stays put, faces the nearest player, copies that player's crouching, and when
 * the player first comes within 5 blocks plays one of two randomly picked endings, then removes
 * itself. The m_8107_ override keeps a current Player target if there is one, otherwise searches
 * 40 blocks; it then locks that player as target and stops any pathing on every call. actionChosen
 * guards the single trigger, and noPlayerTicks removes the mob after more than 300 calls without a
 * valid player. The m_7327_ override adds two effects only when the base attack reports success.
 */
package com.melbevex.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * MIMIC — Stationary ambusher.
 * - Always aware of the closest player.
 * - Randomly chooses one of two attacks (jump scare or brutal strike).
 */
public class MimicEntity extends Monster {
    private int noPlayerTicks = 0;
    /**
     * Set just before either ending runs and never cleared, so the ending can fire at most once.
     */
    private boolean actionChosen = false;

    public MimicEntity(EntityType<? extends MimicEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // With 0.00 for f_22279_ and the pathing stop in m_8107_, the mob holds its position.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 30.0)
                .m_22268_(Attributes.f_22279_, 0.00)
                .m_22268_(Attributes.f_22281_, 7.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 40.0f));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().f_46443_) {
            // An existing target is kept only if it is a Player; anything else falls back to the
            // 40-block nearest-player search.
            Player target = this.m_5448_() instanceof Player p ? p : this.m_9236_().m_45930_(this, 40.0);

            // Dead or m_5833_ players count as absent and feed the no-player counter.
            if (target != null && target.m_6084_() && !target.m_5833_()) {
                noPlayerTicks = 0;
                // Lock target and turn toward player immediately
                this.m_6710_(target);
                // Pathing is stopped on every call, not once, so no queued path can move the mob.
                this.m_21573_().m_26573_(); // Stop any pathing
                this.m_21563_().m_24960_(target, 30.0f, 30.0f);

                double distSq = this.m_20280_(target);
                
                // Mirror the target's crouching state
                this.m_20260_(target.m_6047_());

                // Mimic is always aware. Only triggers if player is within 5 blocks (distSq < 25)
                if (distSq < 25.0 && !actionChosen) {
                    // One m_188499_ call on f_19796_ picks the ending; both branches end in
                    // m_146870_.
                    actionChosen = true;

                    // Randomly choose between jump scare or brutal strike once the player gets close
                    if (this.f_19796_.m_188499_()) {
                        // ─── ATTACK 1: JUMP SCARE ─────────
                        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 0.5f);

                        // The scare particles need a ServerLevel, but removal follows either way.
                        if (this.m_9236_() instanceof ServerLevel serverLevel) {
                            serverLevel.m_8767_(ParticleTypes.f_123755_, 
                                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 25, 0.4, 0.8, 0.4, 0.05);
                            serverLevel.m_8767_(ParticleTypes.f_123765_, 
                                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 20, 0.3, 0.6, 0.3, 0.05);
                        }
                        // Vanish after the scare
                        this.m_146870_();
                    } else {
                        // ─── ATTACK 2: BRUTAL STRIKE ──────────────
                        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                SoundEvents.f_12232_, SoundSource.HOSTILE, 1.5f, 0.4f);

                        // Attack target
                        this.m_7327_(target);

                        // These particles and the removal after them run whether or not the strike
                        // hit.
                        if (this.m_9236_() instanceof ServerLevel serverLevel) {
                            serverLevel.m_8767_(ParticleTypes.f_123765_, 
                                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 30, 0.5, 0.8, 0.5, 0.08);
                        }

                        // Complete cleanup
                        this.m_146870_();
                    }
                }
            } else {
                noPlayerTicks++;
                // Removal happens on the 301st consecutive call without a usable player.
                if (noPlayerTicks > 300) {
                    this.m_146870_(); // Clean up if no player for a long time
                }
            }
        }
    }

    @Override
    public boolean m_7327_(Entity entity) {
        // Super runs first; the blindness-style pair of 40-duration effects is added only on
        // success and only to a LivingEntity.
        boolean success = super.m_7327_(entity);
        if (success && entity instanceof LivingEntity living) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
            living.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0, false, false));
        }
        return success;
    }
}

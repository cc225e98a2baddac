/*
 * Runs a hostile mob that never walks: it hops toward the nearest player in short teleports,
 * scares that player once, then removes itself. All of the behaviour lives in the m_8107_
 * override. When the level's f_46443_ flag is false, that method takes the nearest living
 * non-m_5833_ player within 40 blocks and runs three stages in a fixed order: the timed
 * glitch-step, the unstuck jump, then the close-range scare. Three counters carry state from one
 * call to the next, and the no-player counter removes the mob after 300 lonely calls.
 */
package com.melbevex.entity;

import net.minecraft.core.BlockPos;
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

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * GRIDSTALKER — Teleports blockily toward the player.
 * - Does not walk; moves entirely via block-to-block teleports.
 * - Scares the player and vanishes once within 4 blocks.
 */
public class GridstalkerEntity extends Monster implements GeoEntity {
    /**
     * One GeckoLib cache per entity, built from this instance and returned by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Only a completed step resets this counter, and losing the player does not, so a step can
     * fire on the first call after a player reappears.
     */
    private int glitchStepTimer = 0;
    /**
     * Counts consecutive calls with no usable player, and goes back to 0 as soon as one is found.
     */
    private int noPlayerTicks   = 0;
    /**
     * Grows only while the player is more than 6 blocks away and more than 3 blocks off in height;
     * any other call resets it.
     */
    private int stuckTimer      = 0;

    public GridstalkerEntity(EntityType<? extends GridstalkerEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.00)
                .m_22268_(Attributes.f_22281_, 0.0)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // No animation controllers
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * The look goal is the only goal registered, so nothing in the goal list moves the entity; all
     * relocation comes from the teleports in m_8107_.
     */
    @Override
    protected void m_8099_() {
        // Always look at nearest player
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 40.0f));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Cancel any horizontal motion
        // Only vertical motion is kept, which lets gravity act while the entity never drifts
        // sideways. Teleports are its only horizontal movement.
        this.m_20334_(0, this.m_20184_().f_82480_, 0);

        // The chase logic is skipped when f_46443_ is true; in that case only the motion reset
        // above applies.
        if (!this.m_9236_().f_46443_) {
            // A null result sends control to the no-player branch at the bottom.
            Player nearest = this.m_9236_().m_45930_(this, 40.0);

            if (nearest != null && nearest.m_6084_() && !nearest.m_5833_()) {
                noPlayerTicks = 0;
                this.m_21563_().m_24960_(nearest, 30.0f, 30.0f);
                
                // The distance is computed once here, and the 4, 6 and 4-block checks below all
                // use this value.
                double distSq = this.m_20280_(nearest);
                double dist = Math.sqrt(distSq);

                // ── Glitch-step (teleport) toward player every 25 ticks ───────────────────────────────
                glitchStepTimer++;
                // A step needs both 25 calls since the last one and more than 4 blocks of
                // distance; at 4 or less the scare below runs instead.
                if (glitchStepTimer >= 25 && dist > 4.0) {
                    glitchStepTimer = 0;

                    // The normalised direction keeps its vertical part, so a hop can also climb or
                    // drop toward the player's height.
                    Vec3 direction = new Vec3(
                        nearest.m_20185_() - this.m_20185_(),
                        nearest.m_20186_() - this.m_20186_(),
                        nearest.m_20189_() - this.m_20189_()
                    ).m_82541_();

                    // With a distance of 10, tpDist is min(3.5, 6.5) = 3.5, a full hop; with 5, it
                    // is min(3.5, 1.5) = 1.5, which leaves about 3.5 blocks to the player. Because
                    // dist is above 4 here, tpDist is at least 0.5 and never negative.
                    double tpDist = Math.min(3.5, dist - 3.5);
                    double targetX = this.m_20185_() + direction.f_82479_ * tpDist;
                    double targetY = this.m_20186_() + direction.f_82480_ * tpDist;
                    double targetZ = this.m_20189_() + direction.f_82481_ * tpDist;

                    BlockPos targetBlock = BlockPos.m_274561_(targetX, targetY, targetZ);

                    BlockPos safePos = null;
                    // Scans from 4 below to 6 above the target (y=64 checks 60 to 70) and stops at
                    // the first fit, so the lowest block whose block beneath passes m_280296_ and
                    // which itself fails m_280555_ wins.
                    for (int yOff = -4; yOff <= 6; yOff++) {
                        BlockPos checkPos = targetBlock.m_6630_(yOff);
                        BlockPos checkGroundPos = checkPos.m_7495_();

                        if (this.m_9236_().m_8055_(checkGroundPos).m_280296_() &&
                            !this.m_9236_().m_8055_(checkPos).m_280555_()) {
                            safePos = checkPos;
                            break;
                        }
                    }

                    if (safePos != null) {
                        // The +0.5 on x and z centres the mob on the chosen block.
                        this.m_6021_(safePos.m_123341_() + 0.5, safePos.m_123342_(), safePos.m_123343_() + 0.5);
                    } else {
                        // The fallback does no ground check; it uses the unsnapped x and z with
                        // the player's own height.
                        this.m_6021_(targetX, nearest.m_20186_(), targetZ);
                    }
                    // Clears all motion, including the vertical part kept by the reset above, so
                    // no earlier speed carries over into the new spot.
                    this.m_20334_(0, 0, 0);

                    // Teleport sound
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            SoundEvents.f_11797_, SoundSource.HOSTILE, 1.2f, 1.6f);
                    // The particles need the ServerLevel type, so they are skipped if the level is
                    // not one.
                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123784_, 
                                this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 
                                15, 0.3, 0.6, 0.3, 0.05);
                    }
                }

                // ── Unstuck Recovery ───────────────────────────────────────────
                if (dist > 6.0 && Math.abs(nearest.m_20186_() - this.m_20186_()) > 3.0) {
                    stuckTimer++;
                    // Fires on the 41st consecutive call that meets the far-and-off-height
                    // condition.
                    if (stuckTimer > 40) { // ~2 seconds
                        stuckTimer = 0;
                        // Aims 3.5 blocks back along the player's m_20154_ vector from the
                        // player's position.
                        Vec3 behind = nearest.m_20182_().m_82549_(nearest.m_20154_().m_82490_(-3.5));
                        // Uses the player's height rather than behind's own y, so the search
                        // starts level with the player.
                        BlockPos pPos = BlockPos.m_274561_(behind.f_82479_, nearest.m_20186_(), behind.f_82481_);
                        // This narrower scan (2 below to 3 above) may find nothing; then the mob
                        // does not move, and the timer has already restarted from 0.
                        for (int yOff = -2; yOff <= 3; yOff++) {
                            BlockPos check = pPos.m_6630_(yOff);
                            if (this.m_9236_().m_8055_(check.m_7495_()).m_280296_() && !this.m_9236_().m_8055_(check).m_280555_()) {
                                this.m_6021_(check.m_123341_() + 0.5, check.m_123342_(), check.m_123343_() + 0.5);
                                break;
                            }
                        }
                    }
                } else {
                    stuckTimer = 0;
                }

                // ── Jump Scare ───────────────────────────────────────────
                if (dist <= 4.0) {
                    // The scare effects need a ServerLevel, but the removal after this block runs
                    // either way once the player is within 4 blocks.
                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        // Jump scare on player
                        serverLevel.m_8767_(ParticleTypes.f_123747_, nearest.m_20185_(), nearest.m_20188_(), nearest.m_20189_(),
                                5, 0.2, 0.2, 0.2, 0.0);

                        // Massive particles burst on model
                        serverLevel.m_8767_(ParticleTypes.f_123784_,
                                this.m_20185_(), this.m_20186_() + 1.2, this.m_20189_(),
                                50, 0.5, 1.0, 0.5, 0.08);

                        serverLevel.m_6263_(null, nearest.m_20185_(), nearest.m_20186_(), nearest.m_20189_(),
                                SoundEvents.f_12170_.get(), SoundSource.HOSTILE, 1.5f, 0.5f);
                                
                        serverLevel.m_6263_(null, nearest.m_20185_(), nearest.m_20186_(), nearest.m_20189_(),
                                SoundEvents.f_11852_, SoundSource.HOSTILE, 1.2f, 0.4f);

                        // Both effects use amplifier 0, and their durations differ: 60 for the
                        // first and 40 for the second.
                        nearest.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false));
                        nearest.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
                    }

                    // Vanish after the scare
                    this.m_146870_();
                }
            } else {
                noPlayerTicks++;
                // Removal happens on the 301st consecutive call without a usable player.
                if (noPlayerTicks > 300) {
                    this.m_146870_();
                }
            }
        }
    }

    /**
     * Super is never called, so none of the base handling for a hit runs.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false; // Ignores all damage
    }
}

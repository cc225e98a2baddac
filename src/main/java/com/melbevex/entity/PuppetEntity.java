/*
 * Drives a puppet that stalks the nearest living, non-spectator player within 48 blocks, one
 * server tick at a time. On each tick it vanishes in smoke if that player is under 3 blocks away.
 * Otherwise it freezes and faces the player while being looked at, or moves straight toward them
 * when not. While a player is present it plays lullaby notes whose spacing shrinks with distance,
 * using counters that persist across ticks. A run of more than 300 ticks without a valid player
 * removes it, and it refuses all damage.
 */
package com.melbevex.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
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
 * Threaded Puppet — Dissonant Lullaby.
 * Suspended puppet that walks only when not looked at.
 * Freezes and faces the player when player looks at it.
 */
public class PuppetEntity extends Monster implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Counts every tick that has a valid player and is never reset, so a note plays whenever it
     * lands on a multiple of the current interval.
     */
    private int chimeTickCounter = 0;
    /**
     * Position in LULLABY_PITCHES; it advances only when a note plays and is wrapped with a modulo
     * when read, so the eight pitches repeat in order.
     */
    private int noteIndex = 0;
    /**
     * Counts consecutive ticks with no valid player; it is reset to 0 as soon as one is found, so
     * only an unbroken gap removes the puppet.
     */
    private int noPlayerSightTicks = 0;

    // Lullaby note pitches, played in order
    private static final float[] LULLABY_PITCHES = { 0.70f, 0.84f, 0.95f, 0.84f, 1.05f, 0.95f, 0.70f, 0.60f };

    public PuppetEntity(EntityType<? extends PuppetEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The last value, 48.0, matches the 48-block player search and the look goal range used below.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 30.0)
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22281_, 0.0)
                .m_22268_(Attributes.f_22277_, 48.0);
    }

    /**
     * Left empty, so no animation controllers are registered for this entity.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected void m_8099_() {
        // The only goal, at priority 1; all movement is set by hand in m_8107_ instead.
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 48.0f));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        if (!this.m_9236_().f_46443_) {
            // Nearest player within 48 blocks; if it is null, dead or a spectator, control goes to
            // the no-player branch at the bottom.
            Player player = this.m_9236_().m_45930_(this, 48.0);
            if (player != null && player.m_6084_() && !player.m_5833_()) {
                noPlayerSightTicks = 0;

                double distSq = this.m_20280_(player);
                double distance = Math.sqrt(distSq);

                // Vanishes in a burst of smoke once within 3 blocks of the player
                if (distSq < 3.0 * 3.0) {
                    // The effects need a ServerLevel, but the removal below happens either way.
                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + 1.0,
                                this.m_20189_(),
                                25, 0.3, 0.6, 0.3, 0.05);
                        serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12210_.get(), SoundSource.HOSTILE, 1.5f, 0.5f);
                    }
                    this.m_146870_();
                    // Returning skips the look test, movement and chime for the removed puppet on
                    // this tick.
                    return;
                }

                Vec3 playerLook = player.m_20154_().m_82541_();
                Vec3 toPuppet = new Vec3(
                        this.m_20185_() - player.m_20185_(),
                        this.m_20188_() - player.m_20188_(),
                        this.m_20189_() - player.m_20189_()).m_82541_();
                double dot = playerLook.m_82526_(toPuppet);
                // Needs dot above 0.25 together with the m_142582_ check, a looser threshold than
                // the 0.35 in ShadowSilhouetteEntity and the 0.4 in MissingEntity.
                boolean isPlayerLooking = dot > 0.25 && player.m_142582_(this);

                if (isPlayerLooking) {
                    // Frozen state: completely motionless and mechanical
                    this.m_20334_(0, 0, 0);
                    this.m_21573_().m_26573_();
                    this.m_21563_().m_24960_(player, 30.0f, 30.0f);
                } else {
                    // Smooth pursuit directly toward the player
                    Vec3 dir = new Vec3(
                            player.m_20185_() - this.m_20185_(),
                            player.m_20186_() - this.m_20186_(),
                            player.m_20189_() - this.m_20189_()).m_82541_();

                    double moveSpeed = 0.28;
                    // Motion aims at the player's feet and keeps the vertical difference, so with
                    // a player due east at the same height the motion becomes (0.28, 0, 0).
                    this.m_20334_(dir.f_82479_ * moveSpeed, dir.f_82480_ * moveSpeed, dir.f_82481_ * moveSpeed);
                    // Also paths toward the player with a 1.3 speed factor, alongside the direct
                    // motion set above.
                    this.m_21573_().m_5624_(player, 1.3);
                }

                chimeTickCounter++;
                // Play lullaby chimes while stalking; closer means faster
                int chimeInterval = Math.max(6, (int) (distance * 1.5));
                // The interval is 1.5 ticks per block, floored at 6: at 20 blocks a note plays
                // every 30 ticks, at 10 blocks every 15, and at 3.5 blocks the computed 5 is
                // raised to 6. The counter keeps climbing while the interval changes, so the gap
                // between notes can shift as the player moves.
                if (chimeTickCounter % chimeInterval == 0) {
                    // The modulo keeps the index within the eight entries, so the ninth note goes
                    // back to 0.70.
                    float pitch = LULLABY_PITCHES[noteIndex % LULLABY_PITCHES.length];
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            SoundEvents.f_12211_.get(), // Dissonant chiming
                            SoundSource.HOSTILE, 1.2f, pitch);
                    noteIndex++;
                }
            } else {
                noPlayerSightTicks++;
                // Strictly greater than 300, so removal happens on the 301st consecutive tick
                // without a valid player.
                if (noPlayerSightTicks > 300) {
                    // Disappear after a long time without a valid player nearby
                    this.m_146870_();
                }
            }
        }
    }

    /**
     * Returns false for every source and amount, so the puppet goes away only through the two
     * m_146870_ calls above.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Ignores all damage
        return false;
    }
}

/*
 * Runs a large melee mob that wanders until a player becomes its target, either through the
 * nearest-target goal or through its own noise check. Once it has a target it chases with a higher
 * movement value and a chase animation. The aggressive flag lives in synced entity data: m_21561_
 * writes it on the server and m_5912_ reads it, and the animation controller uses that reading to
 * pick a clip. Each m_8119_ call, when f_46443_ is false, works aggression out again from the
 * current target, listens for noise only when there is no target, counts idle calls toward vanish,
 * and leaves a mist trail every sixth call. Attacks add an effect and a sound before the base
 * attack runs.
 */
package com.melbevex.entity;

import com.melbevex.MelbeVex;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Beyond the Blur — THE HEADLESS
 * A towering shadow figure with no head.
 * Wanders until it hears a nearby player making noise, then gives chase.
 */
public class HeadlessEntity extends Monster implements GeoEntity {

    /**
     * The synced key starts as false in m_8097_, and m_5912_ and m_21561_ read and write it.
     */
    private static final EntityDataAccessor<Boolean> AGGRESSIVE =
            SynchedEntityData.m_135353_(HeadlessEntity.class, EntityDataSerializers.f_135035_);

    /**
     * One GeckoLib cache per entity, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // Ticks left before the Headless listens for noise again
    private int listenCooldown = 0;

    public HeadlessEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21557_(false);
    }

    /**
     * The 0.22 given to f_22279_ equals the calm value that m_21561_ restores; the aggressive
     * value is 0.38.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 65.0) // Massive HP
                .m_22268_(Attributes.f_22279_, 0.22) // Slow and certain
                .m_22268_(Attributes.f_22281_, 9.0)  // Heavy melee hit
                .m_22268_(Attributes.f_22277_, 35.0)
                .m_22268_(Attributes.f_22278_, 0.6);
    }

    // ─── Synced aggression state ─────────────────────────────────────────────

    @Override
    protected void m_8097_() {
        // Super runs first so the base data entries exist before AGGRESSIVE is added with its
        // false default.
        super.m_8097_();
        this.f_19804_.m_135372_(AGGRESSIVE, false);
    }

    public boolean m_5912_() {
        // Reads the synced value, so the animation controller sees whatever the server last set.
        return this.f_19804_.m_135370_(AGGRESSIVE);
    }

    /**
     * m8119 calls this on every server call, so both the flag and the f_22279_ base value are
     * written again each time, not only when the state changes.
     */
    public void m_21561_(boolean aggro) {
        this.f_19804_.m_135381_(AGGRESSIVE, aggro);
        // Speed bursts when aggressive
        this.m_21051_(Attributes.f_22279_).m_22100_(aggro ? 0.38 : 0.22);
    }

    // ─── Goals ───────────────────────────────────────────────────────────────

    @Override
    protected void m_8099_() {
        // Lower numbers take priority: FloatGoal at 1 beats melee at 2, and strolling at 5 and
        // looking around at 6 run only when neither of those is active.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.25, false));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.85));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));

        // Target: players not in creative or spectator mode; crouching hides them beyond 4 blocks
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true,
                target -> {
                    // A crouching player counts only when the squared distance is under 16, that
                    // is closer than 4 blocks; a crouching player 5 blocks away (25) is ignored,
                    // while a walking one at the same range is chosen. Any target that is not a
                    // Player is rejected.
                    if (target instanceof Player player) {
                        return !player.m_7500_() && !player.m_5833_()
                                && (!player.m_6047_() || this.m_20280_(player) < 16.0);
                    }
                    return false;
                }
        ));
    }

    /**
     * Counts calls without a usable player target, and is reset only when a valid player target is
     * held.
     */
    private int noPlayerTicks = 0;

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // The coordinates are cast to int before logging, so the message shows truncated values.
        if (!this.m_9236_().f_46443_) {
            MelbeVex.LOGGER.info("[Beyond the Blur] The Headless manifested at ({}, {}, {}) in dimension {}",
                    (int)this.m_20185_(), (int)this.m_20186_(), (int)this.m_20189_(), 
                    this.m_9236_().m_46472_().m_135782_());
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            LivingEntity target = this.m_5448_();

            if (target instanceof Player player) {
                // A creative or spectator target is dropped and counts as idle; the 400 limit is
                // checked only in the no-target branch, which this call will reach next time.
                if (player.m_7500_() || player.m_5833_()) {
                    this.m_6710_(null);
                    this.m_21561_(false);
                    noPlayerTicks++;
                } else {
                    this.m_21561_(true);
                    noPlayerTicks = 0;
                }
            } else {
                // Aggression is cleared first and checkHearingSounds can set it again within the
                // same call, so a freshly heard player becomes the chase target immediately.
                this.m_21561_(false);
                // Check for sounds to hear
                checkHearingSounds();
                noPlayerTicks++;

                // If there has been no target for 20 seconds, dissipate like smoke
                if (noPlayerTicks > 400) {
                    // The return skips the particle trail for the call in which the mob vanishes.
                    vanish();
                    return;
                }
            }

            // Dark mist particle trail — darkness spreads with the Headless
            if (this.m_9236_() instanceof ServerLevel sl && this.f_19797_ % 6 == 0) {
                // The trail is emitted when f_19797_ is a multiple of 6, at 3.4 and 3.3 blocks
                // above the entity's position.
                sl.m_8767_(
                        ParticleTypes.f_123783_,
                        this.m_20185_(), this.m_20186_() + 3.4, this.m_20189_(), 
                        4, 0.15, 0.15, 0.15, 0.02
                );
                sl.m_8767_(
                        ParticleTypes.f_123762_,
                        this.m_20185_(), this.m_20186_() + 3.3, this.m_20189_(), 
                        2, 0.1, 0.1, 0.1, 0.01
                );
            }
        }
    }

    /**
     * The sound and particles need a ServerLevel, but m_146870_ at the end runs in every case.
     */
    private void vanish() {
        if (this.m_9236_() instanceof ServerLevel sl) {
            // Dissipate like darkness
            sl.m_8767_(
                    ParticleTypes.f_123765_,
                    this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), 
                    35, 0.4, 0.8, 0.4, 0.05
            );
            sl.m_8767_(
                    ParticleTypes.f_123783_,
                    this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), 
                    25, 0.5, 0.8, 0.5, 0.05
            );
            sl.m_6263_(null, this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), 
                    SoundEvents.f_215762_, SoundSource.HOSTILE, 1.5f, 0.5f);
        }
        this.m_146870_();
    }

    // ─── Hearing Mechanics ───────────────────────────────────────────────────

    private void checkHearingSounds() {
        // This method runs only when there is no player target, so the 100-call cooldown counts
        // down only in targetless calls and pauses during a chase.
        if (listenCooldown > 0) {
            listenCooldown--;
            return;
        }

        // Check for noisy players within 22 blocks
        List<Player> nearbyPlayers = this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82400_(22.0));
        // Players are checked in list order, creative and spectator players are skipped, and the
        // break means the first noisy player found wins.
        for (Player p : nearbyPlayers) {
            if (p.m_7500_() || p.m_5833_()) continue;

            // Sprinting, moving without crouching, or swinging counts as noise
            boolean isMakingNoise = p.m_20142_() || p.m_20184_().m_165925_() > 0.02 && !p.m_6047_() || p.f_20911_;
            
            // && binds tighter than ||, so the noise test is: m_20142_, or motion whose m_165925_
            // value is above 0.02 while the player is not m_6047_, or f_20911_. Crouching silences
            // only the movement term.
            if (isMakingNoise) {
                // AGGRESSION! Lock on and chase directly!
                this.m_6710_(p);
                // Setting aggression here also raises the movement value to 0.38 through m_21561_.
                this.m_21561_(true);
                
                // Set cooldown of 100 ticks (5 seconds) before hearing another sound, so it doesn't spam
                listenCooldown = 100; 
                
                // Menacing sound on detection
                if (this.m_9236_() instanceof ServerLevel sl) {
                    sl.m_6263_(null, this.m_20185_(), this.m_20186_() + 3.0, this.m_20189_(),
                            SoundEvents.f_215762_, SoundSource.HOSTILE, 1.8f, 0.8f);
                }
                // Stops after the first noisy player so that only one target and one cooldown are
                // set.
                break;
            }
        }
    }

    // ─── Attack ──────────────────────────────────────────────────────────────

    @Override
    public boolean m_7327_(Entity entity) {
        // The 80-duration effect is applied before super runs, so it lands whether or not the base
        // attack succeeds.
        if (entity instanceof Player player) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false));
        }
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_6263_(null, this.m_20185_(), this.m_20186_() + 2.0, this.m_20189_(),
                    SoundEvents.f_215778_, SoundSource.HOSTILE, 1.8f, 0.8f);
        }
        // The caller gets the base attack's result unchanged.
        return super.m_7327_(entity);
    }

    // ─── Sounds ──────────────────────────────────────────────────────────────

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_215776_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_215763_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_215779_;
    }

    // ─── Animation Controller ─────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller checks the synced aggressive flag first, so the chase clip overrides walk
        // and idle even while the mob stands still; 4 is the transition time between clips.
        controllers.add(new AnimationController<>(this, "movement", 4, event -> {
            if (this.m_5912_()) {
                return event.setAndContinue(
                        RawAnimation.begin().thenLoop("animation.headless.chase")
                );
            } else if (event.isMoving()) {
                return event.setAndContinue(
                        RawAnimation.begin().thenLoop("animation.headless.walk")
                );
            } else {
                return event.setAndContinue(
                        RawAnimation.begin().thenLoop("animation.headless.idle")
                );
            }
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}

/*
 * Defines a stationary decoy mob that fires a one-time jumpscare when a player interacts with it
 * or hits it, and then vanishes. The synced TRIGGERED flag is the shared state: triggerJumpscare
 * sets it, and m_6071_ and m_6469_ call triggerJumpscare only while it is false. Once it is true,
 * m_8119_ counts down to removal and the animation controller plays the scream. Sounds, particles,
 * player damage and effects happen only on the server side.
 */
package com.melbevex.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class DecoyEntity extends PathfinderMob implements GeoEntity {

    /**
     * Registered through SynchedEntityData so the value set on the server reaches clients, where
     * the animation controller reads it.
     */
    private static final EntityDataAccessor<Boolean> TRIGGERED = SynchedEntityData.m_135353_(DecoyEntity.class, EntityDataSerializers.f_135035_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Counts updates after triggering, and the decoy is removed when it reaches 35.
     */
    private int vanishTimer = 0;

    public DecoyEntity(EntityType<? extends DecoyEntity> type, Level level) {
        super(type, level);
        this.m_21557_(false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults to false so a new decoy starts untriggered; isTriggered reads this entry.
        this.f_19804_.m_135372_(TRIGGERED, false);
    }

    public boolean isTriggered() {
        return this.f_19804_.m_135370_(TRIGGERED);
    }

    public void triggerJumpscare(Player player) {
        // Once triggered, further interactions or hits never repeat the scare. The flag is set
        // before any effects run, so any later call also stops here.
        if (this.isTriggered()) return;

        this.f_19804_.m_135381_(TRIGGERED, true);

        // The flag above is set on either side, but sounds, motion, player damage, effects and
        // particles happen only server-side.
        if (!this.m_9236_().f_46443_) {
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_215771_, SoundSource.HOSTILE, 3.0F, 0.7F);
                serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_215769_, SoundSource.HOSTILE, 3.0F, 0.5F);
                serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11880_, SoundSource.HOSTILE, 2.0F, 0.5F);
                serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11749_, SoundSource.BLOCKS, 2.5F, 0.4F);

                // With a null player the sounds and particles still play; only the lunge, damage
                // and effects are skipped.
                if (player != null) {
                    // Lunge toward the player and face them
                    Vec3 dir = player.m_146892_().m_82546_(this.m_20182_()).m_82541_();
                    this.m_20334_(dir.f_82479_ * 0.8, 0.35, dir.f_82481_ * 0.8);
                    // Sets the angle to the player's m_146908_ plus 180, so 90 becomes 270.
                    this.m_146922_(player.m_146908_() + 180.0F);

                    // Deals 2.0 using a source from the player's own m_269291_(), then applies
                    // three effects lasting 140, 60 and 50 ticks.
                    player.m_6469_(player.m_269291_().m_269425_(), 2.0F);
                    player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 140, 0, false, false));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, false));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 50, 0, false, false));
                }

                serverLevel.m_8767_(ParticleTypes.f_123765_, this.m_20185_(), this.m_20186_() + 0.6, this.m_20189_(), 50, 0.6, 0.6, 0.6, 0.1);
                serverLevel.m_8767_(ParticleTypes.f_123783_, this.m_20185_(), this.m_20186_() + 0.6, this.m_20189_(), 40, 0.5, 0.5, 0.5, 0.08);
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Horizontal velocity is zeroed after super on every call, keeping only the vertical part,
        // so the horizontal lunge from triggerJumpscare lasts only until this line next runs.
        this.m_20334_(0, this.m_20184_().f_82480_, 0);

        // The countdown runs only server-side and only after triggering; on the 35th counted
        // update, 30 particles spawn and the decoy is removed.
        if (!this.m_9236_().f_46443_ && this.isTriggered()) {
            vanishTimer++;
            if (vanishTimer >= 35) {
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 30, 0.4, 0.4, 0.4, 0.02);
                }
                this.m_146870_();
            }
        }
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (!this.isTriggered()) {
            this.triggerJumpscare(player);
            // The first interaction triggers the scare and returns a result based on the level's
            // f_46443_ flag without calling super; after that, interactions go to super.
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only damage whose m_7639_ is a Player triggers the scare, and the damage itself is
        // passed to super either way.
        if (!this.isTriggered() && source.m_7639_() instanceof Player player) {
            this.triggerJumpscare(player);
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Adds four damage types to whatever super already reports.
        return source.m_276093_(DamageTypes.f_268612_) ||
                source.m_276093_(DamageTypes.f_268671_) ||
                source.m_276093_(DamageTypes.f_268613_) ||
                source.m_276093_(DamageTypes.f_268722_) ||
                super.m_6673_(source);
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        // Returns false for every fall, whatever the distance or multiplier, without calling
        // super.
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Zero transition, so the scream starts at once; thenPlay runs it once rather than
        // looping, and an untriggered decoy returns STOP.
        controllers.add(new AnimationController<>(this, "controller", 0, event -> {
            if (this.isTriggered()) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("decoy.scream"));
            }
            return PlayState.STOP;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}

/*
 * Defines a hostile mob that stalks the nearest eligible player and clears certain blocks in its
 * path. On a melee hit or close approach it records the player's position and dimension in
 * persistent data, applies effects, passes the player to DimensionHandler.teleportToBlightedWoods
 * and then removes itself. m_8107_ drives the chase, the block breaking, a periodic sound via
 * creakTimer and the despawn countdown via noPlayerTicks. Both m_8107_ and m_7327_ lead into
 * triggerTeleportDecoy, while m_6673_ and m_142535_ shield the mob from a set of damage types and
 * from falls.
 */
package com.melbevex.entity;

import com.melbevex.world.DimensionHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FalseTimberStalkerEntity extends Monster implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Consecutive updates with no eligible player; it is reset to 0 as soon as one is found.
     */
    private int noPlayerTicks = 0;
    /**
     * Advances only while a player is present and wraps back to 0 at 80.
     */
    private int creakTimer = 0;

    public FalseTimberStalkerEntity(EntityType<? extends FalseTimberStalkerEntity> type, Level level) {
        super(type, level);
        this.m_274367_(1.5F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.4)
                .m_22268_(Attributes.f_22281_, 0.0)
                .m_22268_(Attributes.f_22278_, 0.9)
                .m_22268_(Attributes.f_22277_, 64.0);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 4, event -> {
            // Checked first, so while f_20911_ is true the one-shot attack clip takes precedence
            // over walk and idle.
            if (this.f_20911_) {
                return event.setAndContinue(RawAnimation.begin().thenPlay("animation.the_timber_stalker.attack"));
            }
            if (event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.the_timber_stalker.walk"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("animation.the_timber_stalker.idle"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected void m_8099_() {
        // Chase speed here is 1.4, but m_8107_ also issues its own move toward the player at 1.45
        // on each update.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.4D, false));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 64.0F));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    public boolean m_7327_(Entity target) {
        // A melee hit on a player never goes through super: the abduction runs, which also removes
        // this entity, and true is returned. Non-player targets use super.
        if (target instanceof Player player) {
            this.triggerTeleportDecoy(player);
            return true;
        }
        return super.m_7327_(target);
    }

    private void triggerTeleportDecoy(Player player) {
        // Does nothing outside a ServerLevel, so no data is written and no removal happens there.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Remember where the player was taken from
            CompoundTag nbtData = player.getPersistentData();
            CompoundTag persisted = nbtData.m_128469_(Player.PERSISTED_NBT_TAG);

            // Written before the teleport so the coordinates describe where the player was taken
            // from; the dimension is stored as the level key's location string.
            persisted.m_128347_("abducted_x", player.m_20185_());
            persisted.m_128347_("abducted_y", player.m_20186_());
            persisted.m_128347_("abducted_z", player.m_20189_());
            persisted.m_128359_("abducted_dim", player.m_9236_().m_46472_().m_135782_().toString());

            // Putting the compound back under the same key makes sure the values land in nbtData
            // whether or not the fetched compound was already stored there.
            nbtData.m_128365_(Player.PERSISTED_NBT_TAG, persisted);

            serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12630_, SoundSource.HOSTILE, 2.0F, 0.4F);
            serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12287_, SoundSource.AMBIENT, 1.5F, 0.6F);
            serverLevel.m_8767_(ParticleTypes.f_123755_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 50, 0.6, 1.2, 0.6, 0.1);

            // Durations are 60, 100 and 80 ticks, with amplifiers 1, 1 and 0.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 1, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 1, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 80, 0, false, false));

            // Only a ServerPlayer is teleported; other players still get the effects, and this
            // entity is removed either way.
            if (player instanceof ServerPlayer serverPlayer) {
                DimensionHandler.teleportToBlightedWoods(serverPlayer);
            }

            this.m_146870_();
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().f_46443_) {
            // The nearest player within 64.0 is chosen afresh on every update; a player failing
            // any of the checks below counts as no player.
            Player player = this.m_9236_().m_45930_(this, 64.0D);

            if (player != null && player.m_6084_() && !player.m_5833_() && !player.m_7500_()) {
                noPlayerTicks = 0;

                // The target is reassigned only when it differs, so the mob switches as soon as
                // another player becomes the nearest.
                if (this.m_5448_() != player) {
                    this.m_6710_(player);
                }

                this.m_21563_().m_24960_(player, 40.0F, 40.0F);
                this.m_21573_().m_5624_(player, 1.45D);

                // Break certain blocks in a column just ahead of the entity
                Direction dir = this.m_6350_();
                BlockPos frontPos = this.m_20183_().m_121945_(dir);
                for (int h = 0; h <= 4; h++) {
                    BlockPos p = frontPos.m_6630_(h);
                    BlockState s = this.m_9236_().m_8055_(p);
                    if (s.m_60713_(Blocks.f_50050_) || s.m_60713_(Blocks.f_50055_) || s.m_60713_(Blocks.f_50051_)) {
                        this.m_9236_().m_46961_(p, false);
                    }
                }

                double distSq = this.m_20280_(player);
                // Below 6.0 from m_20280_, the abduction fires without waiting for a melee hit,
                // and the rest of this branch still runs afterwards in the same call.
                if (distSq < 6.0D) {
                    this.triggerTeleportDecoy(player);
                }

                creakTimer++;
                // The sound plays once every 80 updates with a player present; the counter keeps
                // its value while no player is around.
                if (creakTimer >= 80) {
                    creakTimer = 0;
                    BlockPos p = this.m_20183_();
                    // The sound comes from the block below the entity's position, so it changes
                    // with the ground.
                    BlockState s = this.m_9236_().m_8055_(p.m_7495_());
                    SoundType st = s.m_60827_();
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), st.m_56776_(), SoundSource.HOSTILE, 1.5F, 0.6F);
                }
            } else {
                noPlayerTicks++;
                // Removal happens on the 401st consecutive update without an eligible player,
                // after particles spawn 1.5 above the entity.
                if (noPlayerTicks > 400) {
                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), 20, 0.4, 0.8, 0.4, 0.05);
                    }
                    this.m_146870_();
                }
            }
        }
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // True for eight damage types; for any other source, super decides.
        if (source.m_276093_(DamageTypes.f_268612_) ||
                source.m_276093_(DamageTypes.f_268546_) ||
                source.m_276093_(DamageTypes.f_268631_) ||
                source.m_276093_(DamageTypes.f_268468_) ||
                source.m_276093_(DamageTypes.f_268722_) ||
                source.m_276093_(DamageTypes.f_268671_) ||
                source.m_276093_(DamageTypes.f_268613_) ||
                source.m_276093_(DamageTypes.f_268576_)) {
            return true;
        }
        return super.m_6673_(source);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // Returns false for every fall without calling super.
        return false;
    }
}

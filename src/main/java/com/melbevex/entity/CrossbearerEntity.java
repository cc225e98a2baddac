/*
 * Defines a hostile GeckoLib-animated mob that locks onto a player, hits and debuffs them
 * repeatedly at close range, and removes itself when no valid player is around. Each server-side
 * pass of m_8107_ picks a player, then either resets noPlayerTicks and runs the attack and cue
 * logic, or advances noPlayerTicks toward removal. m_6469_ screens incoming damage before the
 * normal handling, and the animation controller only switches between looping walk and idle clips.
 */
package com.melbevex.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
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

public class CrossbearerEntity extends Monster implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Counts consecutive updates without a valid player; it is reset to 0 whenever one is found.
     */
    private int noPlayerTicks = 0;
    /**
     * Only grows while a valid player is present and is never reset, so the cue keeps its
     * 35-update rhythm across gaps in tracking.
     */
    private int whisperTimer = 0;

    public CrossbearerEntity(EntityType<? extends CrossbearerEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 70.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 12.0)
                .m_22268_(Attributes.f_22278_, 0.8)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length is 5; movement picks the looping walk clip and anything else falls
        // back to idle, so there is no attack clip.
        controllers.add(new AnimationController<>(this, "controller", 5, event -> {
            if (event.isMoving()) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.crossbearer.walk"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("animation.crossbearer.idle"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.15D, false));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 40.0F));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // Tracking, attacks and despawning all run only when the level's f_46443_ flag is false;
        // the ServerLevel checks below further gate the particle calls.
        if (!this.m_9236_().f_46443_) {
            Player target = null;
            // An existing Player target is kept even beyond 40.0, and the nearest-player lookup
            // runs only when the target is absent or not a player. If the kept target then fails
            // the check below, this call counts toward despawn instead of searching again.
            if (this.m_5448_() instanceof Player p) {
                target = p;
            } else {
                target = this.m_9236_().m_45930_(this, 40.0D);
            }

            // Any valid player resets the despawn counter and is reasserted as target on every
            // call.
            if (target != null && target.m_6084_() && !target.m_5833_()) {
                this.m_6710_(target);
                this.noPlayerTicks = 0;

                double distance = this.m_20270_(target);

                whisperTimer++;
                // At whisperTimer values 35, 70, 105 and so on, the low-pitched sound and five
                // particles fire.
                if (whisperTimer % 35 == 0) {
                    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            SoundEvents.f_12554_, SoundSource.HOSTILE, 0.8F, 0.4F);
                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123745_, this.m_20185_(), this.m_20188_() + 0.5, this.m_20189_(), 5, 0.2, 0.2, 0.2, 0.02);
                    }
                }

                // Within 3.5 the attack, both 40-tick effects and the burst repeat on every update
                // with no cooldown, so the effects are reapplied for as long as the player stays
                // close.
                if (distance <= 3.5) {
                    this.m_7327_(target);
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false));

                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123784_, target.m_20185_(), target.m_20188_(), target.m_20189_(), 25, 0.5, 0.5, 0.5, 0.05);
                        serverLevel.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_11699_, SoundSource.HOSTILE, 1.5F, 0.3F);
                    }
                }
            } else {
                // Despawn after a while without a valid player nearby
                noPlayerTicks++;
                // Strictly greater than 400, so removal happens on the 401st consecutive update
                // without a valid player.
                if (noPlayerTicks > 400) {
                    this.m_146870_();
                }
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A source carrying any of three tags, or identical to any of seven sources from
        // m_269291_(), gets false before super runs, so none of the normal damage handling happens
        // for it.
        if (source.m_269533_(DamageTypeTags.f_268745_) ||
                source.m_269533_(DamageTypeTags.f_268581_) ||
                source.m_269533_(DamageTypeTags.f_268549_) ||
                source == m_269291_().m_269318_() ||
                source == m_269291_().m_269233_() ||
                source == m_269291_().m_269387_() ||
                source == m_269291_().m_269549_() ||
                source == m_269291_().m_269063_() ||
                source == m_269291_().m_269354_() ||
                source == m_269291_().m_268989_()) {
            return false;
        }
        return super.m_6469_(source, amount);
    }
}

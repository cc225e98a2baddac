/*
 * A GeckoLib-animated melee mob that chases the current or nearest player, plays a periodic sound
 * while grounded, sometimes leaps at mid range, and applies two effects when a hit lands. The
 * animation controller picks crawl or idle from movement, and goals handle targeting and melee.
 * The server-side part of m_8107_ adds the sounds, the leaps, and a despawn once noPlayerTicks
 * passes 300. It ignores five damage types, and m_142535_ always returns false.
 */
package com.melbevex.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CrawlerEntity extends Monster implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Counts consecutive server calls with no valid target and is cleared when one is found.
     */
    private int noPlayerTicks = 0;

    private static final RawAnimation IDLE_ANIM =
            RawAnimation.begin().thenLoop("animation.crawler.idle");
    private static final RawAnimation CRAWL_ANIM =
            RawAnimation.begin().thenLoop("animation.crawler.crawl");

    public CrawlerEntity(EntityType<? extends CrawlerEntity> type, Level level) {
        super(type, level);
        this.m_274367_(1.5F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 45.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22281_, 7.0D)
                .m_22268_(Attributes.f_22278_, 0.5D)
                .m_22268_(Attributes.f_22277_, 40.0D);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length is 2. The crawl animation plays when GeckoLib reports movement or when
        // m_165925_ of the velocity exceeds 0.0001, so small pushes also show crawling; otherwise
        // idle plays.
        controllers.add(new AnimationController<>(this, "controller", 2, event -> {
            if (event.isMoving() || this.m_20184_().m_165925_() > 0.0001) {
                return event.setAndContinue(CRAWL_ANIM);
            }
            return event.setAndContinue(IDLE_ANIM);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.15D, false));
        f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 35.0F));
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        if (!m_9236_().f_46443_) {
            // Keeps an existing Player target and otherwise searches within 40, the same value as
            // the last attribute set above.
            Player target = m_5448_() instanceof Player ?
                    (Player) m_5448_() : m_9236_().m_45930_(this, 40.0D);

            // A player who fails m_6084_, or passes m_5833_ or m_7500_, counts as absent and
            // advances noPlayerTicks.
            if (target != null && target.m_6084_() && !target.m_5833_() && !target.m_7500_()) {
                this.noPlayerTicks = 0;
                m_6710_(target);

                m_21563_().m_24960_(target, 30.0F, 30.0F);

                double distSq = m_20280_(target);

                // The sound plays on every sixth f_19797_ value while m_20096_ is true. Pitch is
                // 0.5 plus 0.4 times m_188501_, so a value of 0.5 from it gives 0.7.
                if (this.f_19797_ % 6 == 0 && m_20096_()) {
                    m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                            SoundEvents.f_12435_, SoundSource.HOSTILE, 1.0F, 0.5F + this.f_19796_.m_188501_() * 0.4F);
                }

                // The leap window is distSq strictly between 4 and 20: a value of 10 qualifies,
                // while 4 and 20 do not, and m_20096_ must also be true.
                if (distSq < 20.0D && distSq > 4.0D && m_20096_()) {
                    // A leap is tried only when m_188503_(8) returns 0.
                    if (this.f_19796_.m_188503_(8) == 0) {
                        Vec3 leap = new Vec3(
                                target.m_20185_() - m_20185_(),
                                0.25D,
                                target.m_20189_() - m_20189_()
                        ).m_82541_().m_82490_(0.5D);
                        // Only the x and z of leap are used, with vertical speed fixed at 0.3, so
                        // the 0.25 affects the result only through m_82541_ and m_82490_(0.5).
                        m_20334_(leap.f_82479_, 0.3D, leap.f_82481_);
                        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                                SoundEvents.f_12432_, SoundSource.HOSTILE, 1.2F, 0.35F);
                    }
                }
            } else {
                this.noPlayerTicks++;
                // On the 301st call, 15 particles appear on a ServerLevel only, and the entity is
                // removed regardless.
                if (this.noPlayerTicks > 300) {
                    if (m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123762_, m_20185_(), m_20186_() + 0.5D, m_20189_(),
                                15, 0.3D, 0.3D, 0.3D, 0.05D);
                    }
                    m_146870_();
                }
            }
        }
    }

    @Override
    public boolean m_7327_(Entity entity) {
        boolean success = super.m_7327_(entity);
        if (success && entity instanceof LivingEntity living) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_216964_,
                    40, 0, false, false));
            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                    40, 1, false, false));
            m_9236_().m_6263_(null, living.m_20185_(), living.m_20186_(), living.m_20189_(),
                    SoundEvents.f_12433_, SoundSource.HOSTILE, 1.4F, 0.3F);
        }
        return success;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Returns true for five damage types, each also listed in BlightedTimberEntity's version,
        // and defers to the parent otherwise.
        if (source.m_276093_(DamageTypes.f_268612_) ||
                source.m_276093_(DamageTypes.f_268671_) ||
                source.m_276093_(DamageTypes.f_268613_) ||
                source.m_276093_(DamageTypes.f_268722_) ||
                source.m_276093_(DamageTypes.f_268576_)) {
            return true;
        }
        return super.m_6673_(source);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // Always returns false for any arguments.
        return false;
    }
}

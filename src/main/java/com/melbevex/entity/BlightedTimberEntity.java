/*
 * A mob that holds still until the player-facing check passes. After that it stays enraged, moves
 * toward the nearest qualifying player, breaks blocks ahead of it and attacks within 3.8. Each
 * server-side m_8107_ call looks for a player within 48. isEnraged carries the facing result
 * across calls, creepTimer paces a repeated sound, and noPlayerTicks counts calls without a player
 * until the entity removes itself. It ignores eight damage types, and m_142535_ always returns
 * false.
 */
package com.melbevex.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BlightedTimberEntity extends Monster implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Counts consecutive server calls with no qualifying player and resets to 0 whenever one is
     * found.
     */
    private int noPlayerTicks = 0;
    private int creepTimer = 0;
    /**
     * Set to true once and never cleared, so the two enrage sounds play a single time and the
     * chase never switches off.
     */
    private boolean isEnraged = false;

    public BlightedTimberEntity(EntityType<? extends BlightedTimberEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 80.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22281_, 14.0D)
                .m_22268_(Attributes.f_22278_, 0.9D)
                .m_22268_(Attributes.f_22277_, 48.0D);
    }

    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 48.0F));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // Everything below runs only when f_46443_ is false, so only one side moves the entity,
        // breaks blocks or removes it.
        if (!m_9236_().f_46443_) {
            Player player = m_9236_().m_45930_(this, 48.0D);

            if (player != null && player.m_6084_() && !player.m_5833_()) {
                this.noPlayerTicks = 0;

                m_21563_().m_24960_(player, 30.0F, 30.0F);

                Vec3 playerLook = player.m_20154_().m_82541_();
                Vec3 toTree = new Vec3(this.m_20185_() - player.m_20185_(),
                        this.m_20188_() - player.m_20188_(),
                        this.m_20189_() - player.m_20189_()).m_82541_();
                double dot = playerLook.m_82526_(toTree);

                // The m_82526_ of the two m_82541_ vectors must exceed 0.35 and m_142582_ must
                // also be true; a value of exactly 0.35 does not count.
                boolean isLookingAt = dot > 0.35D && player.m_142582_(this);

                if (isLookingAt && !this.isEnraged) {
                    this.isEnraged = true;

                    m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                            SoundEvents.f_11850_, SoundSource.HOSTILE, 1.5F, 0.4F);
                    m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                            SoundEvents.f_12630_, SoundSource.HOSTILE, 1.8F, 0.5F);
                }

                // While not enraged, each call zeroes horizontal velocity and calls m_26573_, and
                // the early return skips block breaking, movement and attacks.
                if (!this.isEnraged) {
                    m_20334_(0.0D, m_20184_().f_82480_, 0.0D);
                    m_21573_().m_26573_();
                    return;
                }

                BlockPos currentPos = m_20183_();
                BlockPos belowPos = currentPos.m_7495_();

                // The x and z set here are replaced by the velocity set further down, so what
                // lasts from this step is a vertical speed of at least 0.18: -0.05 becomes 0.18,
                // while 0.3 is kept.
                if (m_20069_() || m_9236_().m_6425_(currentPos).m_205070_(FluidTags.f_13131_) || m_9236_().m_6425_(belowPos).m_205070_(FluidTags.f_13131_)) {
                    Vec3 motion = m_20184_();
                    double targetY = Math.max(motion.f_82480_, 0.18D);
                    m_20334_(motion.f_82479_ * 1.15D, targetY, motion.f_82481_ * 1.15D);
                    m_6853_(true);
                }

                Direction dir = m_6350_();
                BlockPos frontBase = currentPos.m_121945_(dir);

                // Every call tests six blocks stacked at heights 0 to 5 above the block ahead in
                // the facing direction.
                for (int h = 0; h <= 5; h++) {
                    breakBlockIfSolid(frontBase.m_6630_(h));
                }

                this.creepTimer++;
                // Since creepTimer starts at 0, the sound plays on enraged calls 14, 28, 42 and so
                // on.
                if (this.creepTimer % 14 == 0) {
                    m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                            SoundEvents.f_12630_, SoundSource.HOSTILE, 1.2F, 0.5F);
                }

                // The direction has y set to 0 and is scaled by 0.35 while keeping the current
                // vertical velocity, and a navigation request at 1.3 is issued as well.
                Vec3 dirVec = new Vec3(player.m_20185_() - m_20185_(), 0, player.m_20189_() - m_20189_()).m_82541_();
                double moveSpeed = 0.35D;
                m_20334_(dirVec.f_82479_ * moveSpeed, m_20184_().f_82480_, dirVec.f_82481_ * moveSpeed);
                m_21573_().m_5624_(player, 1.3D);

                double distance = m_20270_(player);
                // Inside 3.8 the attack and both 40-length effects are applied on every call the
                // player stays in range, not just once.
                if (distance <= 3.8D) {
                    m_7327_(player);
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false));

                    if (m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123783_, m_20185_(), m_20186_() + 2.5D, m_20189_(), 40, 1.0D, 2.0D, 1.0D, 0.08D);
                        serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12630_, SoundSource.HOSTILE, 1.8F, 0.4F);
                    }
                }

            } else {
                this.noPlayerTicks++;
                // Removal happens on the 401st consecutive call without a qualifying player.
                if (this.noPlayerTicks > 400) m_146870_();
            }
        }
    }

    /**
     * Calls m_46961_ with true on pos unless m_60795_ is true, the block is Blocks.f_50752_, or
     * m_60800_ returns a negative value.
     */
    private void breakBlockIfSolid(BlockPos pos) {
        BlockState state = m_9236_().m_8055_(pos);
        if (!state.m_60795_() && !state.m_60713_(Blocks.f_50752_) && state.m_60800_(m_9236_(), pos) >= 0) {
            m_9236_().m_46961_(pos, true);
        }
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Returns true for eight damage types, a superset of the five in CrawlerEntity, and defers
        // to the parent for any other source.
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
        // Always returns false, whatever the distance, multiplier or source.
        return false;
    }
}

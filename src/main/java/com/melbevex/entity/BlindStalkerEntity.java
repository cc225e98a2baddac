/*
 * A mob with an attack attribute of 0 and an m_6469_ that always returns false. On every
 * server-side m_8107_ call it clears the two blocks ahead of it, rises through fluids and fixes on
 * a player. Its target is the current Player target, or failing that the nearest player within 32.
 * Once it is within 3.0 of a living target, it emits particles and a sound and removes itself. It
 * keeps no counters, so nothing in this class removes it while no player is near.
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class BlindStalkerEntity extends Monster {

    public BlindStalkerEntity(EntityType<? extends BlindStalkerEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.42D)
                .m_22268_(Attributes.f_22281_, 0.0D)
                .m_22268_(Attributes.f_22277_, 40.0D);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 24.0F));
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        if (!m_9236_().f_46443_) {
            BlockPos currentPos = m_20183_();
            BlockPos belowPos = currentPos.m_7495_();

            // Vertical swimming
            if (m_20069_() || m_9236_().m_6425_(currentPos).m_205070_(FluidTags.f_13131_) || m_9236_().m_6425_(belowPos).m_205070_(FluidTags.f_13131_)) {
                // The x and z are not overwritten later in this method, so consecutive calls in
                // fluid compound them by 1.15: 0.1 becomes 0.115 and then about 0.132. Vertical
                // speed is raised to at least 0.15.
                Vec3 motion = m_20184_();
                double targetY = Math.max(motion.f_82480_, 0.15D);
                m_20334_(motion.f_82479_ * 1.15D, targetY, motion.f_82481_ * 1.15D);
                m_6853_(true);
            }

            Direction dir = m_6350_();
            BlockPos frontFeet = currentPos.m_121945_(dir);
            BlockPos frontHead = frontFeet.m_7494_();

            // Only the feet-level and head-level blocks in front are cleared, on every call,
            // whether or not a target exists.
            breakBlockIfSolid(frontFeet);
            breakBlockIfSolid(frontHead);

            // The search within 32 runs only when the current target is not a Player, and the
            // result is set as the target again on each call.
            Player target = m_5448_() instanceof Player ?
                    (Player) m_5448_() : m_9236_().m_45930_(this, 32.0D);

            if (target != null && target.m_6084_()) {
                m_6710_(target);

                // Removal happens at 3.0 or closer; the particles and sound need a ServerLevel,
                // but m_146870_ runs either way.
                if (m_20270_(target) <= 3.0D) {
                    // Peaceful Despawn
                    if (m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123755_, m_20185_(), m_20186_() + 1.0D, m_20189_(),
                                30, 0.4D, 0.8D, 0.4D, 0.08D);
                        serverLevel.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                                SoundEvents.f_11852_, SoundSource.HOSTILE, 1.2F, 0.5F);
                    }
                    m_146870_();
                }
            }
        }
    }

    /**
     * Uses the same rule as BlightedTimberEntity: skips air-like m_60795_ states, Blocks.f_50752_
     * and a negative m_60800_.
     */
    private void breakBlockIfSolid(BlockPos pos) {
        BlockState state = m_9236_().m_8055_(pos);
        if (!state.m_60795_() && !state.m_60713_(Blocks.f_50752_) && state.m_60800_(m_9236_(), pos) >= 0) {
            m_9236_().m_46961_(pos, true);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }
}

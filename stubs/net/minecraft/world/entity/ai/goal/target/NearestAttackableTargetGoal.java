// Stand-in for Minecraft 1.20.1: targets the nearest entity of a class within FOLLOW_RANGE that the predicate accepts.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final boolean mustSee;
    private final Predicate<LivingEntity> predicate;
    private LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, mustSee, e -> true);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> predicate) {
        this.mob = mob;
        this.targetType = targetType;
        this.mustSee = mustSee;
        this.predicate = predicate;
    }

    private double range() {
        return mob.getAttributeValue(Attributes.f_22277_);
    }

    @Override
    public boolean canUse() {
        double range = range();
        target = mob.m_9236_().m_45976_(targetType, mob.m_20191_().m_82400_(range)).stream()
                .filter(e -> e != mob && e.m_6084_() && mob.m_20270_(e) <= range && predicate.test(e))
                .filter(e -> !mustSee || mob.m_142582_(e))
                .min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return target != null;
    }

    @Override
    public boolean canContinueToUse() {
        return mob.m_5448_() == target && target.m_6084_() && mob.m_20270_(target) <= range();
    }

    @Override
    public void start() {
        mob.m_6710_(target);
    }

    @Override
    public void stop() {
        if (mob.m_5448_() == target) mob.m_6710_(null);
    }
}

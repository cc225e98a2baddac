// Stand-in for Minecraft 1.20.1: targets the nearest entity of a class within FOLLOW_RANGE that the predicate accepts;
// as in the game, a player in creative or spectator mode is never a target.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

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
        // Searches on every tick, unlike Minecraft, which tries only about once in ten ticks at
        // random.
        target = mob.m_9236_().nearest(targetType, mob, range(),
                e -> attackable(e) && predicate.test(e) && (!mustSee || mob.m_142582_(e)));
        return target != null;
    }

    @Override
    public boolean canContinueToUse() {
        // Sight is not checked while keeping a target here; Minecraft drops one left unseen too
        // long.
        return mob.m_5448_() == target && attackable(target) && mob.m_20270_(target) <= range();
    }

    private static boolean attackable(LivingEntity e) {
        return e.m_6084_() && !(e instanceof Player p && (p.m_7500_() || p.m_5833_()));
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

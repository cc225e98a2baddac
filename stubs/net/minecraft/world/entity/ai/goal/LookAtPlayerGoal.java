// Stand-in for Minecraft 1.20.1: turns the mob toward the nearest entity of a class within range.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float range;
    private LivingEntity lookAt;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float range) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.range = range;
    }

    @Override
    public boolean canUse() {
        // Runs whenever one is in range; Minecraft's starts only by random chance.
        lookAt = mob.m_9236_().nearest(lookAtType, mob, range, e -> true);
        return lookAt != null;
    }

    @Override
    public void tick() {
        mob.m_21563_().m_24960_(lookAt, 10.0f, 40.0f);
    }
}

// Stand-in for Minecraft 1.20.1: walks a mob straight at an entity at MOVEMENT_SPEED times the modifier.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    private final Mob mob;
    private Entity target;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_5624_(Entity entity, double speedModifier) {
        this.target = entity;
        this.speedModifier = speedModifier;
        return true;
    }

    public void m_26573_() {
        target = null;
    }

    /** Sets the horizontal motion toward the target, and faces it, until within half a block. */
    public void tick() {
        if (target == null) return;
        if (!target.m_6084_()) {
            target = null;
            return;
        }
        double dx = target.m_20185_() - mob.m_20185_(), dz = target.m_20189_() - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 0.5) return;
        double speed = mob.getAttributeValue(Attributes.f_22279_) * speedModifier;
        mob.m_20334_(dx / distance * speed, mob.m_20184_().f_82480_, dz / distance * speed);
        mob.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f);
    }
}

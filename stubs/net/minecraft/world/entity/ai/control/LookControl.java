// Stand-in for Minecraft 1.20.1: turns a mob's yaw and pitch toward an entity, limited per call.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * Turns the mob at once, unlike Minecraft, which stores the target and turns on the control's
     * tick.
     */
    public void m_24960_(Entity entity, float maxYawChange, float maxPitchChange) {
        double dx = entity.m_20185_() - mob.m_20185_();
        double dy = entity.m_20188_() - mob.m_20188_();
        double dz = entity.m_20189_() - mob.m_20189_();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        mob.m_146922_(rotateTowards(mob.m_146908_(), yaw, maxYawChange));
        mob.m_146926_(rotateTowards(mob.m_146909_(), pitch, maxPitchChange));
    }

    static float rotateTowards(float from, float to, float maxChange) {
        float delta = ((to - from) % 360 + 540) % 360 - 180;
        return from + Math.max(-maxChange, Math.min(maxChange, delta));
    }
}

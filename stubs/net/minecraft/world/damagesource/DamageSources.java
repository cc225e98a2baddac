// Stand-in for Minecraft 1.20.1: a level's damage sources; the shared ones are the same object on every call.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Sources are built from fixed keys with no registry lookup, where vanilla needs a registry access
 * to resolve each damage type.
 */
public class DamageSources {
    private final DamageSource a = shared(DamageTypes.f_268468_);
    private final DamageSource b = shared(DamageTypes.f_268546_);
    private final DamageSource c = shared(DamageTypes.f_268576_);
    private final DamageSource d = shared(DamageTypes.f_268612_);
    private final DamageSource e = shared(DamageTypes.f_268613_);
    private final DamageSource f = shared(DamageTypes.f_268631_);
    private final DamageSource g = shared(DamageTypes.f_268671_);
    private final DamageSource magic = shared(DamageTypes.MAGIC);
    private final DamageSource fall = shared(DamageTypes.FALL);

    private static DamageSource shared(ResourceKey<DamageType> type) {
        return new DamageSource(type, null);
    }

    public DamageSource m_268989_() { return a; }
    public DamageSource m_269063_() { return b; }
    public DamageSource m_269233_() { return c; }
    public DamageSource m_269318_() { return d; }
    public DamageSource m_269354_() { return e; }
    public DamageSource m_269387_() { return f; }
    public DamageSource m_269549_() { return g; }

    public DamageSource m_269425_() {
        return magic;
    }

    public DamageSource fall() {
        return fall;
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(DamageTypes.MOB_ATTACK, mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player);
    }
}

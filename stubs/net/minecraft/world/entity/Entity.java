// Stand-in for Minecraft 1.20.1: an entity: position, rotation, motion with plain gravity and block collision,
// synced data and Forge's persistent data.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Motion here is one plain model shared by every entity, so tests of movement, collision or falls
 * show its rules rather than vanilla's.
 */
public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    public float f_19859_;
    public float f_19860_;
    private Vec3 deltaMovement = Vec3.ZERO;
    public int f_19797_;
    public boolean f_19864_;
    protected final RandomSource f_19796_ = RandomSource.create();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private boolean onGround;
    private boolean removed;
    private boolean shiftKeyDown;
    private boolean sprinting;
    private float maxUpStep = 0.6f;
    protected float fallDistance;
    private final CompoundTag persistentData = new CompoundTag();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() {
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** Forge's hook, run when the entity has been added to a level. */
    public void onAddedToWorld() {
    }

    // ── position and rotation ──────────────────────────────────────────

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = f_19859_ = yRot;
        this.xRot = f_19860_ = xRot;
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
        fallDistance = 0;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public AABB m_20191_() {
        return boxAt(x, y, z);
    }

    private AABB boxAt(double x, double y, double z) {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85f;
    }

    public double m_20188_() {
        return y + getEyeHeight();
    }

    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    /** The unit vector the entity looks along: yaw 0 looks to +z, pitch 90 straight down. */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Direction m_6350_() {
        return Direction.fromYRot(yRot);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ── motion ─────────────────────────────────────────────────────────

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public void m_274367_(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    public void m_8119_() {
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19797_++;
        // Vanilla's base tick does not move an entity, but here every entity moves, falls and
        // lands in its tick.
        move();
    }

    /** Moves by the delta movement, stepping up, stopping at solid blocks and landing on them; then gravity and friction. */
    private void move() {
        double dx = deltaMovement.f_82479_, dy = deltaMovement.f_82480_, dz = deltaMovement.f_82481_;
        if (dx != 0 || dz != 0) {
            // A blocked horizontal move stops both axes, whereas vanilla resolves each axis apart,
            // so an entity slides along a wall.
            if (!collidesAt(x + dx, y, z + dz)) {
                x += dx;
                z += dz;
            } else if (onGround && !collidesAt(x + dx, y + maxUpStep, z + dz)) {
                x += dx;
                z += dz;
                double top = Math.floor(y + maxUpStep);
                y = collidesAt(x, top, z) ? y + maxUpStep : Math.max(y, top);
            } else {
                dx = 0;
                dz = 0;
            }
        }
        boolean landed = false;
        if (dy > 0 && collidesAt(x, y + dy, z)) {
            dy = 0;
        } else if (dy < 0 && collidesAt(x, y + dy, z)) {
            double landY = Math.floor(y + dy) + 1;
            while (landY < y && collidesAt(x, landY, z)) landY++;
            y = Math.min(landY, y);
            landed = true;
        } else if (dy != 0) {
            y += dy;
            if (dy < 0) fallDistance -= dy;
        } else {
            landed = collidesAt(x, y - 0.01, z);
        }
        onGround = landed;
        if (landed) {
            // Fall damage is only asked for above three blocks, whereas vanilla calls it on every
            // landing with any fall distance and lets the entity decide.
            if (fallDistance > 3) m_142535_(fallDistance, 1.0f, m_269291_().fall());
            fallDistance = 0;
            dy = 0;
        } else {
            dy = (dy - 0.08) * 0.98;
        }
        // Friction, gravity and drag are fixed for all blocks and entities, whereas vanilla reads
        // the block's friction and lets each entity kind set its own.
        double friction = onGround ? 0.546 : 0.91;
        deltaMovement = new Vec3(dx * friction, dy, dz * friction);
    }

    private boolean collidesAt(double x, double y, double z) {
        return level.hasSolid(boxAt(x, y, z));
    }

    // ── state ──────────────────────────────────────────────────────────

    public boolean m_6084_() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void m_146870_() {
        removed = true;
    }

    public boolean m_6047_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_20069_() {
        return level.m_6425_(m_20183_()).m_205070_(FluidTags.f_13131_);
    }

    public boolean m_5830_() {
        return level.m_8055_(BlockPos.m_274561_(x, m_20188_(), z)).m_280555_();
    }

    public boolean m_6094_() {
        return false;
    }

    public Component m_7755_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
        return Component.m_237115_("entity." + id.getNamespace() + "." + id.m_135815_());
    }

    public void m_213846_(Component message) {
    }

    // ── damage ─────────────────────────────────────────────────────────

    public DamageSources m_269291_() {
        return level.damageSources();
    }

    public boolean m_6673_(DamageSource source) {
        return false;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + String.format("[%.2f, %.2f, %.2f]", x, y, z);
    }
}

package com.melbevex.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Fractured teleports 3.5 blocks in front of the nearest player, then
 * locks the player's position and view onto itself for 50 ticks.
 * Afterwards it removes half of the player's max health (never below 1),
 * applies two effects and despawns.
 */
public class TheFracturedEntity extends Monster implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private int    lockTicks      = 0;
    private boolean initializedPos = false;
    private Vec3 lockedPlayerPos = null;
    private Player lockedPlayer = null;

    public TheFracturedEntity(EntityType<? extends TheFracturedEntity> type, Level level) {
        super(type, level);
    }

    private int jitterTimer = 0;

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 60.0)
            .m_22268_(Attributes.f_22279_, 0.0)   // no movement
            .m_22268_(Attributes.f_22281_, 0.0)   // no melee—pure teleport trick
            .m_22268_(Attributes.f_22277_, 64.0);
    }

    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // No animations
    }
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    @Override
    protected void m_8099_() {
        // Only looks at players; it never moves on its own.
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 64f));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Everything below runs only when this level flag is false, so the warp, the lock and the
        // damage each happen once, not again on the other side.
        if (m_9236_().f_46443_) return;

        // Once warped, the encounter stays with the player it warped in front of.
        Player player = lockedPlayer != null ? lockedPlayer : this.m_9236_().m_45930_(this, 64);
        if (player == null || !player.m_6084_() || player.m_5833_() || player.m_9236_() != this.m_9236_()) {
            // A positive lockTicks means the encounter has begun, so losing the player mid-lock
            // removes the entity. Before that it just waits for a player to come within 64 blocks.
            if (lockTicks > 0) this.m_146870_();
            return; 
        }

        // The warp runs only on the first tick a valid player is found. Later ticks reuse the
        // stored position.
        if (!initializedPos) {
            initializedPos = true;
            
            // Immediately warp directly in front of the player and look them in the face
            Vec3 playerLook = player.m_20154_().m_82541_();
            // Only the horizontal parts of the normalized look vector are scaled, so looking up or
            // down shortens the offset. A look of (0, -0.6, 0.8) gives a Z offset of 2.8, not 3.5,
            // and looking straight down gives almost none.
            Vec3 frontPos = player.m_20182_().m_82520_(playerLook.f_82479_ * 3.5, 0.0, playerLook.f_82481_ * 3.5);
            // It uses the player's Y, so it stands level with the player rather than along the
            // look line.
            m_6021_(frontPos.f_82479_, player.m_20186_(), frontPos.f_82481_);
            
            // Remember where the player stood so they can be held there
            lockedPlayerPos = player.m_20182_(); 
            lockedPlayer = player;

            // Initial jarring sound
            this.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11850_, SoundSource.HOSTILE, 2.5f, 1.1f);
            this.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11851_, SoundSource.HOSTILE, 2.0f, 0.8f);
        }

        // The count starts on the warp tick itself, so the jumpscare fires on the 50th tick the
        // player is held.
        this.lockTicks++;
        this.jitterTimer++;

        // ── 1. Static Jitter ──────────────────────────────────────────────
        if (jitterTimer % 2 == 0) {
            // Each hop is in [-0.175, 0.175) per axis and is added to the current position, so the
            // jitter drifts as a random walk rather than staying around one point.
            double jumpX = (f_19796_.m_188500_() - 0.5) * 0.35;
            double jumpZ = (f_19796_.m_188500_() - 0.5) * 0.35;
            this.m_6034_(this.m_20185_() + jumpX, this.m_20186_(), this.m_20189_() + jumpZ);
        }

        // ── 2. Continuous POV Lock ────────────────────────────────────────
        if (lockedPlayerPos != null) {
            // lockedPlayerPos is set in the init block before this runs, so from then on the
            // player is put back on the same spot every tick and their motion is zeroed.
            player.m_6021_(lockedPlayerPos.f_82479_, lockedPlayerPos.f_82480_, lockedPlayerPos.f_82481_);
            player.m_20334_(0, 0, 0);

            // Force the camera to look directly at the monster's face
            Vec3 toMonster = new Vec3(
                this.m_20185_() - player.m_20185_(),
                this.m_20186_() + 2.2 - player.m_20188_(),
                this.m_20189_() - player.m_20189_()
            );
            
            // The 2.2 above aims the camera at a point that height above the entity's feet.
            double dX = toMonster.f_82479_;
            double dY = toMonster.f_82480_;
            double dZ = toMonster.f_82481_;
            double dXZ = Math.sqrt(dX * dX + dZ * dZ);
            // The minus 90 turns the atan2 angle into this yaw convention. For example, dX 0 and
            // dZ 3.5 gives 90 - 90 = 0. Pitch is negated, so a target above the eyes gives a
            // negative pitch.
            float yaw = (float)(Math.atan2(dZ, dX) * (180d / Math.PI)) - 90.0F;
            float pitch = (float)-(Math.atan2(dY, dXZ) * (180d / Math.PI));
            
            player.m_146922_(yaw);
            player.m_146926_(pitch);
            // The second pair of rotation fields gets the same angles as the first.
            player.f_19859_ = yaw;
            player.f_19860_ = pitch;
            player.f_19864_ = true; // Mark for client sync
        }

        // ── 3. Jumpscare ──────────────────────────────────────────────────
        if (lockTicks >= 50) { // 50 ticks = 2.5 seconds
             if (this.m_9236_() instanceof ServerLevel sl) {
                 sl.m_8767_(ParticleTypes.f_123747_,
                     player.m_20185_(), player.m_20188_(), player.m_20189_(), 8, 0.2, 0.2, 0.2, 0.0);
                 
                 sl.m_8767_(ParticleTypes.f_123755_,
                     this.m_20185_(), this.m_20186_() + 1.2, this.m_20189_(), 50, 0.5, 1.0, 0.5, 0.1);

                 // Jumpscare audio
                 sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                     SoundEvents.f_11900_, SoundSource.HOSTILE, 1.8f, 0.6f);
                     
                 // Massive 50% Health Sever
                 float halfMaxHp = player.m_21233_() * 0.5f;
                 // Half of max health is taken from current health and floored at 2. With max 20,
                 // current 14 becomes 4, and current 8 becomes 2 instead of -2.
                 float newHealth = Math.max(2.0f, player.m_21223_() - halfMaxHp);
                 player.m_21153_(newHealth);
                 
                 // The 1-point hit comes after the health is set, so it is applied to the reduced
                 // value and leaves at least 1.
                 player.m_6469_(player.m_269291_().m_269425_(), 1.0f);
                 player.m_7292_(new MobEffectInstance(
                     MobEffects.f_216964_, 40, 0, false, false));
                     
                 player.m_7292_(new MobEffectInstance(
                     MobEffects.f_19610_, 20, 0, false, false));
             }

             // This sits outside the ServerLevel check, so the entity despawns at 50 ticks even if
             // that cast fails.
             this.m_146870_(); // Despawns itself
        }
    }

    /** Cannot be hurt. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Every source and amount is rejected, so nothing can damage it.
        return false; // Ignore all hits
    }
}

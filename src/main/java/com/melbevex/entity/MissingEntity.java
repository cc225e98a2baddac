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
 * The Missing (Faceless Victim).
 * Never walks. While stared at or when near, it stays rooted in place and pulls
 * the player toward itself. After being watched long enough it strobe-teleports
 * next to the player, blinds them with darkness and vanishes.
 * Ignores all damage.
 */
public class MissingEntity extends Monster implements GeoEntity {

    /**
     * GeckoLib keeps this entity's animation state here; it is returned unchanged by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Counts server ticks spent stared at or within 20 blocks. It is never reset, so looking away
     * does not undo progress toward the strobe and the strike.
     */
    private int stareTicks = 0;
    /**
     * Counts completed strobe teleports. The strobe stops at 2, and reaching 2 also triggers the
     * final strike.
     */
    private int strobeJumps = 0;
    /**
     * Ticks toward the next strobe jump. It only advances while the strobe condition holds and
     * resets to 0 on each jump.
     */
    private int strobeTimer = 0;

    public MissingEntity(EntityType<? extends MissingEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Movement speed is 0 so the entity never moves on its own. Every change of position below
     * goes through teleport.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 50.0)
                .m_22268_(Attributes.f_22279_, 0.0) // Never walks; only repositions by teleporting
                .m_22268_(Attributes.f_22281_, 0.0)
                .m_22268_(Attributes.f_22277_, 40.0);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // No animation controllers
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected void m_8099_() {
        // Pure proximity AI — all presence logic is driven by line-of-sight and stare detection
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 35.0f));
    }

    /**
     * Runs every tick on both sides. All state changes happen only on the server, so the counters
     * live on the server copy alone.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();

        if (!this.m_9236_().f_46443_) {
            // Only the nearest player within 35 blocks counts. Dead players and spectators are
            // skipped, and then no counter advances.
            Player player = this.m_9236_().m_45930_(this, 35.0);
            if (player != null && player.m_6084_() && !player.m_5833_()) {
                double distSq = this.m_20280_(player);
                double distance = Math.sqrt(distSq);

                // Both vectors are unit length, so their dot product is the cosine of the angle
                // between the player's view and the direction to the entity.
                Vec3 playerLook = player.m_20154_().m_82541_();
                Vec3 toMissing = new Vec3(
                        this.m_20185_() - player.m_20185_(),
                        this.m_20188_() - player.m_20188_(),
                        this.m_20189_() - player.m_20189_()).m_82541_();
                double dot = playerLook.m_82526_(toMissing);
                // A dot above 0.4 means the entity is within about 66 degrees of the view centre.
                // The line-of-sight check means it is not counted as seen through walls.
                boolean isStaredAt = dot > 0.4 && player.m_142582_(this);

                // 20.0 * 20.0 compares squared distances, which avoids a square root. Being within
                // 20 blocks counts as staring even when the player is not looking.
                if (isStaredAt || distSq < 20.0 * 20.0) {
                    // Stand completely still, rooted in place, staring at player
                    stareTicks++;
                    // Vertical velocity is kept, so the entity still falls while it is rooted.
                    this.m_20334_(0, this.m_20184_().f_82480_, 0); // Keep gravity, remove horizontal momentum
                    this.m_21573_().m_26573_();
                    this.m_21563_().m_24960_(player, 30.0f, 30.0f);

                    // Mark the player to be pulled toward this entity's position
                    if (distance > 2.5) {
                        // Sets the pull for 5 ticks and refreshes it each tick this holds. The
                        // player handling reads these keys, so the key names must match there.
                        // Within 2.5 blocks no pull is written, so it runs out.
                        player.getPersistentData().m_128405_("missing_pull_ticks", 5);
                        player.getPersistentData().m_128347_("missing_target_x", this.m_20185_());
                        player.getPersistentData().m_128347_("missing_target_z", this.m_20189_());
                    }
                }

                // If player stares at it for too long, teleports/strobe-jumps very close
                // instantly and faces them
                if (stareTicks > 100 && distance > 2.5 && strobeJumps < 2) {
                    // With stareTicks above 100, jumps come every 18 ticks. The first lands at
                    // about tick 119 and the second about 18 ticks later.
                    strobeTimer++;
                    if (strobeTimer >= 18) { // Rapid strobe every 18 ticks (~0.9s)
                        strobeTimer = 0;
                        strobeJumps++;
                        // Instantaneous short teleport close to the player
                        Vec3 targetPos;
                        // toMissing points from the player to the entity, so scaling it by -3.5
                        // places the entity 3.5 blocks behind the player relative to its old spot,
                        // measured from the player's feet.
                        if (strobeJumps == 1) {
                            // First jump lands 3.5 blocks from the player, on the side away from the old spot
                            targetPos = player.m_20182_().m_82549_(toMissing.m_82490_(-3.5));
                        } else {
                            // Second jump lands 1.5 blocks in front of the player
                            targetPos = player.m_20182_().m_82520_(playerLook.f_82479_ * 1.5, 0,
                                    playerLook.f_82481_ * 1.5);
                        }

                        // Particles and sound are placed at the old position, because they are
                        // emitted before the teleport.
                        if (this.m_9236_() instanceof ServerLevel serverLevel) {
                            serverLevel.m_8767_(ParticleTypes.f_123765_, this.m_20185_(), this.m_20186_() + 1.2,
                                    this.m_20189_(),
                                    25, 0.3, 0.7, 0.3, 0.05);
                            serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                    SoundEvents.f_11852_, SoundSource.HOSTILE, 1.2f, 1.4f);
                        }
                        // The Y of the target is the player's foot height plus any vertical part
                        // of toMissing. The spot is not checked for blocks.
                        this.m_6021_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
                        // Turn face towards the player instantly when it appears
                        this.m_21563_().m_24960_(player, 180.0f, 180.0f);
                    }
                }

                // Final strike when very close, after both strobe jumps, or after staring too long
                if (distSq < 8.0 || strobeJumps >= 2 || stareTicks > 150) {
                    // distSq < 8.0 is about 2.83 blocks. After two jumps the next tick strikes,
                    // and stareTicks > 150 forces a strike even if the strobe never ran, for
                    // example when the entity stays within 2.5 blocks.
                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        // Teleport 1.5 blocks in front of the player before applying the effect
                        Vec3 lungePos = player.m_20182_().m_82520_(playerLook.f_82479_ * 1.5, 0,
                                playerLook.f_82481_ * 1.5);
                        this.m_6021_(lungePos.f_82479_, lungePos.f_82480_, lungePos.f_82481_);

                        // The effect lasts 35 ticks (1.75 s) at amplifier 0, with the ambient and
                        // particle flags both false.
                        player.m_7292_(
                                new MobEffectInstance(MobEffects.f_216964_, 35, 0, false, false));
                        // Dissonant screech and violent sound on the player
                        serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_11880_, SoundSource.HOSTILE, 1.2f, 0.5f);
                        serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_11850_, SoundSource.HOSTILE, 1.2f, 0.4f);

                        serverLevel.m_8767_(ParticleTypes.f_123747_, player.m_20185_(), player.m_20188_(),
                                player.m_20189_(),
                                4, 0.2, 0.2, 0.2, 0.0);

                        // Massive dissipation smoke burst at the strike location
                        serverLevel.m_8767_(ParticleTypes.f_123755_, this.m_20185_(), this.m_20186_() + 1.2,
                                this.m_20189_(),
                                45, 0.4, 1.0, 0.4, 0.08);
                    }
                    // Discard runs on the server whether or not the level is a ServerLevel, so the
                    // entity always leaves after striking. It does not die, so no drops or death
                    // handling follow.
                    this.m_146870_();
                }
            }
        }
    }

    /**
     * Always returning false rejects every damage source, so no source, including commands handled
     * here, can harm it.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Ignores all damage
        return false;
    }
}

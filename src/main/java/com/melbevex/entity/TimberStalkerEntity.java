/*
 * Chases the nearest qualifying player within 64 blocks on every server tick. It sets that player
 * as its target, paths toward them, clears three specific block types from the five-block column
 * ahead, and strikes in melee on a cooldown. Three counters carry state between ticks: one times
 * the despawn when no player is around, one paces a creak sound taken from the block underfoot,
 * and one spaces the hits. The animation controller reads the swing flag and movement each frame
 * to pick attack, walk or idle.
 */
package com.melbevex.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Rot — timber_stalker
 *
 * Chases the nearest non-creative player and breaks certain blocks in its path.
 * After 400 ticks without a valid player nearby it despawns with particles.
 * Plays ambient creaking sounds while chasing.
 */
public class TimberStalkerEntity extends Monster implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Increments only on ticks without a qualifying player and is reset to 0 as soon as one is
     * found, so the despawn needs an unbroken run of empty ticks.
     */
    private int noPlayerTicks  = 0;
    private int creakTimer     = 0;
    /**
     * Set to 25 after a hit and decremented once per tick before the range check, so a hit at tick
     * t allows the next one at tick t+25 at the earliest.
     */
    private int attackCooldown = 0;

    public TimberStalkerEntity(EntityType<? extends TimberStalkerEntity> type, Level level) {
        super(type, level);
        this.m_274367_(1.5f); // step height
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 80.0)
            .m_22268_(Attributes.f_22279_, 0.38)
            .m_22268_(Attributes.f_22281_, 12.0)
            .m_22268_(Attributes.f_22278_, 0.9)
            .m_22268_(Attributes.f_22277_, 64.0);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 4 is the transition length in ticks. Attack outranks walking, which outranks idle;
        // attack plays once, while walk and idle loop.
        controllers.add(new AnimationController<>(this, "controller", 4, event -> {
            if (this.f_20911_)
                return event.setAndContinue(RawAnimation.begin().thenPlay("animation.the_timber_stalker.attack"));
            if (event.isMoving())
                return event.setAndContinue(RawAnimation.begin().thenLoop("animation.the_timber_stalker.walk"));
            return event.setAndContinue(RawAnimation.begin().thenLoop("animation.the_timber_stalker.idle"));
        }));
    }
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.4, false));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 64f));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().f_46443_) return;

        Player player = m_9236_().m_45930_(this, 64);
        // Creative players are also treated as absent, along with missing, dead and spectating
        // players.
        if (player == null || !player.m_6084_() || player.m_5833_() || player.m_7500_()) {
            noPlayerTicks++;
            // The counter is incremented before this test, so the despawn fires on the 401st
            // consecutive empty tick, when the counter reaches 401.
            if (noPlayerTicks > 20 * 20) { // 20 seconds of no contact
                // Despawn with particles
                if (m_9236_() instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123762_,
                        m_20185_(), m_20186_() + 1.5, m_20189_(), 20, 0.4, 0.8, 0.4, 0.05);
                }
                // Removal happens after the particles are sent so the burst appears at the
                // entity's last position.
                m_146870_();
            }
            return;
        }

        noPlayerTicks = 0;
        // Retargets only when the target differs, so a target that is already correct is not set
        // again on every tick.
        if (m_5448_() != player) m_6710_(player);

        // Look at the player
        m_21563_().m_24960_(player, 40f, 40f);
        // Path toward the player
        m_21573_().m_5624_(player, 1.45);

        // ── Break certain blocks directly in front ────────────────────────────
        Direction dir = this.m_6350_();
        // Starts at feet level one block in the facing direction. The loop covers offsets 0 to 4,
        // which is five blocks stacked up from there.
        BlockPos frontPos = this.m_20183_().m_121945_(dir);
        for (int h = 0; h <= 4; h++) {
            BlockPos p = frontPos.m_6630_(h);
            BlockState s = m_9236_().m_8055_(p);
            if (s.m_60713_(Blocks.f_50050_)
             || s.m_60713_(Blocks.f_50055_)
             || s.m_60713_(Blocks.f_50051_)) {
                m_9236_().m_46961_(p, false);
            }
        }

        // ── Melee ────────────────────────────────────────────────────────────
        double distSq = this.m_20280_(player);
        if (attackCooldown > 0) attackCooldown--;
        // distSq is a squared distance, so 12.0 means about 3.46 blocks, since sqrt(12) ≈ 3.464.
        if (distSq <= 12.0 && attackCooldown == 0) {
            m_6674_(InteractionHand.MAIN_HAND);
            m_7327_(player);
            // Attack sound
            m_9236_().m_6263_(null,m_20185_(),m_20186_(),m_20189_(),
                SoundEvents.f_12630_,
                SoundSource.HOSTILE, 1.8f, 0.5f);
            attackCooldown = 25;
        }

        // ── Ambient creaking ──────────────────────────────────────────────────
        if (++creakTimer >= 80) {
            creakTimer = 0;
            BlockPos p = m_20183_();
            // Reads the block below the entity's position, so the creak changes with the ground it
            // stands on. This step is reached only while a player is present, because the
            // empty-player branch returns earlier.
            BlockState s = m_9236_().m_8055_(p.m_7495_());
            SoundType st = s.m_60827_();
            m_9236_().m_6263_(null,m_20185_(),m_20186_(),m_20189_(),
                st.m_56776_(),
                SoundSource.HOSTILE, 1.5f, 0.6f);
        }

        // Apply an effect to the player when close
        if (distSq < 20.0) {
            // The 20.0 squared threshold is about 4.47 blocks. The 40-tick effect is reapplied on
            // every close tick, so it lasts about two seconds after the player moves away. Both
            // flags false keep it non-ambient and hide its particles.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 40, 1, false, false));
        }
    }

    // ── Immune to these damage types ──────────────────────────────────────────
    @Override
    public boolean m_6673_(DamageSource source) {
        // Any of these eight damage types makes the entity immune; every other source falls back
        // to the superclass check.
        if (source.m_276093_(DamageTypes.f_268612_)
         || source.m_276093_(DamageTypes.f_268546_)
         || source.m_276093_(DamageTypes.f_268631_)
         || source.m_276093_(DamageTypes.f_268468_)
         || source.m_276093_(DamageTypes.f_268722_)
         || source.m_276093_(DamageTypes.f_268671_)
         || source.m_276093_(DamageTypes.f_268613_)
         || source.m_276093_(DamageTypes.f_268576_)) {
            return true;
        }
        return super.m_6673_(source);
    }

    /**
     * Returns false for every distance and multiplier without calling the superclass.
     */
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }
}

/*
 * Checks, on each server tick, the nearest living player within 32 blocks, spectators included,
 * and reveals itself if that player looks toward it or is under 12 blocks away. The reveal either
 * spawns a Blind Stalker from ModEntities at the same position and rotation, or places one of
 * three blocks in its cell when that cell passes the emptiness check. Either way the silhouette
 * then removes itself. It keeps no state between ticks and refuses all damage.
 */
package com.melbevex.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * The Substitute / Shadow Silhouette:
 * When a player looks at it or comes within 12 blocks, it vanishes and is
 * replaced either by a Blind Stalker or by a block.
 */
public class ShadowSilhouetteEntity extends Monster {

    public ShadowSilhouetteEntity(EntityType<? extends ShadowSilhouetteEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The 32.0 matches the 32-block player search and the look goal range.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.0) // Completely still
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 32.0f));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        if (!this.m_9236_().f_46443_) {
            Player player = this.m_9236_().m_45930_(this, 32.0);
            // Unlike the other entities, spectators can still trigger the reveal.
            if (player != null && player.m_6084_()) {
                Vec3 playerLook = player.m_20154_().m_82541_();
                Vec3 toEntity = new Vec3(
                        this.m_20185_() - player.m_20185_(),
                        this.m_20188_() - player.m_20188_(),
                        this.m_20189_() - player.m_20189_()).m_82541_();
                double dot = playerLook.m_82526_(toEntity);
                // Needs dot above 0.35 together with the m_142582_ check; this test alone or the
                // distance test alone is enough to trigger the reveal.
                boolean isCursorLookingAt = dot > 0.35 && player.m_142582_(this);

                // Compared with 12.0 as a plain distance, not squared.
                double distance = this.m_20270_(player);
                if (isCursorLookingAt || distance < 12.0) {
                    // On a ServerLevel this removes the entity, so the reveal happens once; on any
                    // other level type revealTruth does nothing and the test repeats next tick.
                    revealTruth(player);
                }
            }
        }
    }

    private void revealTruth(Player player) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // 50% chance to turn into a Blind Stalker
            boolean isStalker = this.f_19796_.m_188503_(100) < 50;

            // m_188503_(100) yields 0 to 99 and values under 50 pick the stalker, an even split.
            if (isStalker) {
                BlindStalkerEntity stalker = ModEntities.BLIND_STALKER.get().m_20615_(serverLevel);
                // If no stalker is created, nothing spawns, but the silhouette is still removed
                // below.
                if (stalker != null) {
                    // Copies the position and both rotation values, so the stalker appears exactly
                    // where and how the silhouette stood.
                    stalker.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(),
                            this.m_146909_());
                    serverLevel.m_7967_(stalker);
                }
            } else {
                // Otherwise leave one of three blocks behind, if the spot is empty
                BlockPos pos = this.m_20183_();
                // When the cell fails this check, no block is placed and the silhouette simply
                // vanishes.
                if (serverLevel.m_8055_(pos).m_60795_()) {
                    // Gives 0, 1 or 2, each with one chance in three, and 2 falls to the last
                    // branch.
                    int illusionType = this.f_19796_.m_188503_(3);
                    if (illusionType == 0) {
                        serverLevel.m_46597_(pos, Blocks.f_49999_.m_49966_());
                    } else if (illusionType == 1) {
                        serverLevel.m_46597_(pos, Blocks.f_50652_.m_49966_());
                    } else {
                        serverLevel.m_46597_(pos, Blocks.f_50132_.m_49966_());
                    }
                }
            }

            // Immediately vanish the silhouette shell
            this.m_146870_();
        }
    }

    /**
     * Returns false for every hit, so the reveal is how the silhouette leaves the world.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Ignores all damage
        return false;
    }
}

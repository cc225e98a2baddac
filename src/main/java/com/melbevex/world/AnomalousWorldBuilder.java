package com.melbevex.world;

import com.melbevex.MelbeVex;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * AnomalousWorldBuilder — builds 'Anomalous Build' events.
 * Physically modifies blocks around a point to create visual environmental indicators
 * hinting that an anomaly is near.
 */
public class AnomalousWorldBuilder {

    /**
     * One shared generator for all builders; its output is not seeded from the world, so results
     * are not repeatable from the world seed.
     */
    private static final Random RANDOM = new Random();

    /**
     * Strips bark and nearby leaves from trees near the point.
     * Bark is replaced by stripped logs. Leaves are removed instantly.
     */
    public static boolean stripNearbyTrees(ServerLevel level, BlockPos center) {
        int treesStripped = 0;
        // Search for trees 20-34 blocks away on each horizontal axis
        for (int i = 0; i < 30; i++) {
            // Each axis offset is ±20..34, so candidate columns lie in a square ring; the nearest
            // possible corner is (20,20), about 28 blocks from the center.
            int offsetX = (RANDOM.nextBoolean() ? 1 : -1) * (20 + RANDOM.nextInt(15));
            int offsetZ = (RANDOM.nextBoolean() ? 1 : -1) * (20 + RANDOM.nextInt(15));
            BlockPos searchPos = center.m_7918_(offsetX, 0, offsetZ);
            // The heightmap lookup replaces the Y of the center, so only the X/Z offsets matter
            // for the search.
            BlockPos topPos = level.m_5452_(Heightmap.Types.WORLD_SURFACE, searchPos);
            
            // Check if the surface block is leaves or a log (part of a tree)
            BlockState state = level.m_8055_(topPos.m_7495_());
            // The block just below the surface top must be leaves or a log; most hits will be
            // canopy leaves, so the "trunk" used below is usually the top of the canopy rather
            // than a real trunk.
            if (state.m_204336_(BlockTags.f_13035_) || state.m_204336_(BlockTags.f_13106_)) {
                BlockPos trunkPos = topPos.m_7495_();
                
                // Scan around the trunk and remove leaves in a 7x9x7 bounding box
                for (BlockPos checkPos : BlockPos.m_121940_(trunkPos.m_7918_(-3, -2, -3), trunkPos.m_7918_(3, 6, 3))) {
                    if (level.m_8055_(checkPos).m_204336_(BlockTags.f_13035_)) {
                        // Instantly remove leaves by setting to air and adding particles
                        level.m_7731_(checkPos, Blocks.f_50016_.m_49966_(), 3);
                        level.m_8767_(ParticleTypes.f_123783_, checkPos.m_123341_() + 0.5, checkPos.m_123342_() + 0.5, checkPos.m_123343_() + 0.5, 3, 0.2, 0.2, 0.2, 0.02);
                    }
                }
                
                // Strip bark (turn logs into stripped logs in the trunk column)
                for (int y = -3; y <= 5; y++) {
                    BlockPos p = trunkPos.m_7918_(0, y, 0);
                    BlockState s = level.m_8055_(p);
                    if (s.m_60713_(Blocks.f_49999_)) {
                        level.m_7731_(p, Blocks.f_50010_.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, s.m_61143_(RotatedPillarBlock.f_55923_)), 3);
                    } else if (s.m_60713_(Blocks.f_50000_)) {
                        level.m_7731_(p, Blocks.f_50005_.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, s.m_61143_(RotatedPillarBlock.f_55923_)), 3);
                    } else if (s.m_60713_(Blocks.f_50001_)) {
                        level.m_7731_(p, Blocks.f_50006_.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, s.m_61143_(RotatedPillarBlock.f_55923_)), 3);
                    } else if (s.m_60713_(Blocks.f_50004_)) {
                        level.m_7731_(p, Blocks.f_50009_.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, s.m_61143_(RotatedPillarBlock.f_55923_)), 3);
                    }
                }
                
                treesStripped++;
                // The search stops after three stripped trees; the same spot can be found again by
                // a later attempt and counted a second time.
                if (treesStripped >= 3) break; // Stop if we stripped 3 trees
            }
        }
        
        if (treesStripped > 0) {
            // The sound plays at the center rather than at the trees, so players near the center
            // hear it even if the trees are 30 or more blocks away.
            level.m_6263_(null, center.m_123341_(), center.m_123342_(), center.m_123343_(), SoundEvents.f_12630_, SoundSource.AMBIENT, 0.8f, 0.5f);
            MelbeVex.LOGGER.info("[Beyond the Blur] Anomaly Built: Stripped Trees near X: {}, Y: {}, Z: {}", center.m_123341_(), center.m_123342_(), center.m_123343_());
            return true;
        }
        return false;
    }

    /**
     * Places a Cross of Redstone (Redstone Blocks with Torches on top)
     * on a spot with solid ground near the point.
     */
    public static boolean placeRedstoneCross(ServerLevel level, BlockPos center) {
        for (int i = 0; i < 30; i++) {
            int offsetX = (RANDOM.nextBoolean() ? 1 : -1) * (20 + RANDOM.nextInt(15));
            int offsetZ = (RANDOM.nextBoolean() ? 1 : -1) * (20 + RANDOM.nextInt(15));
            BlockPos searchPos = center.m_7918_(offsetX, 0, offsetZ);
            BlockPos placePos = level.m_5452_(Heightmap.Types.WORLD_SURFACE, searchPos);
            
            // Skip spots closer than 20 blocks to the center
            if (placePos.m_123331_(center) < 400) continue;
            
            // Check ground is solid
            if (level.m_8055_(placePos.m_7495_()).m_280296_()) {
                // Check there is solid ground under every part of the cross
                BlockPos[] crossPositions = new BlockPos[] {
                    placePos,
                    placePos.m_122012_(),
                    placePos.m_122019_(),
                    placePos.m_122029_(),
                    placePos.m_122024_()
                };
                
                boolean valid = true;
                for (BlockPos pos : crossPositions) {
                    if (!level.m_8055_(pos.m_7495_()).m_280296_()) {
                        valid = false; 
                        break;
                    }
                }
                
                if (valid) {
                    // Place redstone blocks forming the cross design
                    for (BlockPos pos : crossPositions) {
                        level.m_7731_(pos, Blocks.f_50330_.m_49966_(), 3);
                        // Place torches above each cross block
                        level.m_7731_(pos.m_7494_(), Blocks.f_50088_.m_49966_(), 3);
                    }
                    
                    level.m_8767_(ParticleTypes.f_123784_, placePos.m_123341_() + 0.5, placePos.m_123342_() + 0.5, placePos.m_123343_() + 0.5, 25, 0.8, 0.5, 0.8, 0.02);
                    level.m_6263_(null, placePos.m_123341_(), placePos.m_123342_(), placePos.m_123343_(), SoundEvents.f_11689_.get(), SoundSource.AMBIENT, 0.9f, 0.5f);
                    MelbeVex.LOGGER.info("[Beyond the Blur] Anomaly Built: Redstone Cross at X: {}, Y: {}, Z: {}", placePos.m_123341_(), placePos.m_123342_(), placePos.m_123343_());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Places a Glowstone portal frame on the surface with water inside.
     */
    public static boolean placeFailedAetherPortal(ServerLevel level, BlockPos center) {
        for (int attempt = 0; attempt < 15; attempt++) {
            int offsetX = (RANDOM.nextBoolean() ? 1 : -1) * (20 + RANDOM.nextInt(15));
            int offsetZ = (RANDOM.nextBoolean() ? 1 : -1) * (20 + RANDOM.nextInt(15));
            BlockPos searchPos = center.m_7918_(offsetX, 0, offsetZ);
            BlockPos base = level.m_5452_(Heightmap.Types.WORLD_SURFACE, searchPos);
            
            // The squared distance includes height, so the 400 limit (20 blocks) compares 3D
            // distance to the center.
            if (base.m_123331_(center) < 400) continue;
            
            // Only the block under the base is checked for sturdiness; the rest of the frame and
            // the water are placed without checking what is there.
            if (level.m_8055_(base.m_7495_()).m_280296_()) {
                // Build a 4x5 perimeter of Glowstone
                // Base Edge
                level.m_7731_(base.m_7918_(-1, 0, 0), Blocks.f_50141_.m_49966_(), 3);
                level.m_7731_(base.m_7918_(0, 0, 0), Blocks.f_50141_.m_49966_(), 3);
                level.m_7731_(base.m_7918_(1, 0, 0), Blocks.f_50141_.m_49966_(), 3);
                level.m_7731_(base.m_7918_(2, 0, 0), Blocks.f_50141_.m_49966_(), 3);
                
                // Top Edge
                level.m_7731_(base.m_7918_(-1, 4, 0), Blocks.f_50141_.m_49966_(), 3);
                level.m_7731_(base.m_7918_(0, 4, 0), Blocks.f_50141_.m_49966_(), 3);
                level.m_7731_(base.m_7918_(1, 4, 0), Blocks.f_50141_.m_49966_(), 3);
                level.m_7731_(base.m_7918_(2, 4, 0), Blocks.f_50141_.m_49966_(), 3);
                
                // Left/Right pillars columns
                level.m_7731_(base.m_7918_(-1, 1, 0), Blocks.f_50141_.m_49966_(), 3);
                level.m_7731_(base.m_7918_(-1, 2, 0), Blocks.f_50141_.m_49966_(), 3);
                level.m_7731_(base.m_7918_(-1, 3, 0), Blocks.f_50141_.m_49966_(), 3);
                level.m_7731_(base.m_7918_(2, 1, 0), Blocks.f_50141_.m_49966_(), 3);
                level.m_7731_(base.m_7918_(2, 2, 0), Blocks.f_50141_.m_49966_(), 3);
                level.m_7731_(base.m_7918_(2, 3, 0), Blocks.f_50141_.m_49966_(), 3);
                
                // Water blocks at the bottom of the frame
                level.m_7731_(base.m_7918_(0, 1, 0), Blocks.f_49990_.m_49966_(), 3);
                level.m_7731_(base.m_7918_(1, 1, 0), Blocks.f_49990_.m_49966_(), 3);
                level.m_7731_(base.m_7918_(0, 1, 1), Blocks.f_49990_.m_49966_(), 3);
                level.m_7731_(base.m_7918_(1, 1, 1), Blocks.f_49990_.m_49966_(), 3);
                
                level.m_8767_(ParticleTypes.f_123803_, base.m_123341_() + 0.5, base.m_123342_() + 2.0, base.m_123343_() + 0.5, 20, 0.5, 0.8, 0.5, 0.05);
                level.m_6263_(null, base.m_123341_(), base.m_123342_(), base.m_123343_(), SoundEvents.f_11689_.get(), SoundSource.AMBIENT, 0.8f, 0.5f);
                MelbeVex.LOGGER.info("[Beyond the Blur] Anomaly Built: Glowstone Aether Portal at X: {}, Y: {}, Z: {}", base.m_123341_(), base.m_123342_(), base.m_123343_());
                return true;
            }
        }
        return false;
    }

    /**
     * Places a tall pillar of Netherrack floating a few blocks above the ground.
     */
    public static boolean placeFloatingNetherrackPillar(ServerLevel level, BlockPos center) {
        for (int attempt = 0; attempt < 15; attempt++) {
            int offsetX = (RANDOM.nextBoolean() ? 1 : -1) * (20 + RANDOM.nextInt(15));
            int offsetZ = (RANDOM.nextBoolean() ? 1 : -1) * (20 + RANDOM.nextInt(15));
            BlockPos ground = level.m_5452_(Heightmap.Types.WORLD_SURFACE, center.m_7918_(offsetX, 0, offsetZ));
            
            // This is the only check before building; the pillar is placed whatever the ground is,
            // so on a first attempt more than 20 blocks away it always succeeds.
            if (ground.m_123331_(center) < 400) continue;
            
            // The column starts 3 or 4 blocks above the surface top and is not attached to it,
            // leaving an air gap underneath.
            BlockPos airStart = ground.m_6630_(3 + RANDOM.nextInt(2)); // Float 3-4 blocks above ground
            
            // Build 14 blocks tall vertical column of Netherrack
            for (int y = 0; y < 14; y++) {
                level.m_7731_(airStart.m_6630_(y), Blocks.f_50134_.m_49966_(), 3);
            }
            // Cap the top of the column
            level.m_7731_(airStart.m_6630_(14), Blocks.f_50174_.m_49966_(), 3);
            
            level.m_8767_(ParticleTypes.f_123744_, airStart.m_123341_() + 0.5, airStart.m_123342_() + 14.5, airStart.m_123343_() + 0.5, 15, 0.2, 0.4, 0.2, 0.02);
            level.m_8767_(ParticleTypes.f_123762_, airStart.m_123341_() + 0.5, airStart.m_123342_() + 7.0, airStart.m_123343_() + 0.5, 25, 0.3, 2.0, 0.3, 0.03);
            level.m_6263_(null, airStart.m_123341_(), airStart.m_123342_(), airStart.m_123343_(), SoundEvents.f_11689_.get(), SoundSource.AMBIENT, 0.8f, 0.4f);
            MelbeVex.LOGGER.info("[Beyond the Blur] Anomaly Built: 14m Floating Netherrack Pillar at X: {}, Y: {}, Z: {}", airStart.m_123341_(), airStart.m_123342_(), airStart.m_123343_());
            return true;
        }
        return false;
    }
}

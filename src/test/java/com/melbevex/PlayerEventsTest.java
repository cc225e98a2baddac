/*
 * These tests drive the mod's per-player server logic: the login kit, fake footstep sounds, the
 * anomaly spawn timer and where each anomaly is placed, the handling of anomalies already near the
 * player, the pull and exit rules of the Missing, and the world builder's structures. Each test
 * starts from Game.freshPlayer and advances the game with Game.tick. The outcome of each random
 * draw is fixed by reseeding a class's static RANDOM generator through reflection before the tick.
 * Log text is read by capturing System.err. Several tests set the blocks they placed back to air
 * or stone at the end.
 */
package com.melbevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melbevex.block.ModBlocks;
import com.melbevex.config.DetectiveConfig;
import com.melbevex.entity.BlightedTimberEntity;
import com.melbevex.entity.BrokenEntity;
import com.melbevex.entity.CrossbearerEntity;
import com.melbevex.entity.ModEntities;
import com.melbevex.entity.ShadowSilhouetteEntity;
import com.melbevex.entity.TheFracturedEntity;
import com.melbevex.event.ModEvents;
import com.melbevex.event.WorldBuilderEventHandler;
import com.melbevex.item.ModItems;
import com.melbevex.world.AnomalousWorldBuilder;
import com.melbevex.world.ModDimensions;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.StreamSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class PlayerEventsTest {

    /** Seeds the class's generator with the first seed whose draws pass the check. */
    static void seed(Class<?> owner, Predicate<Random> draws) throws ReflectiveOperationException {
        // Seeds are tried from 0 upward on a fresh Random until the predicate accepts its draws;
        // if no seed satisfies the predicate, this loop never ends.
        long seed = 0;
        while (!draws.test(new Random(seed))) seed++;
        // The field is read with field.get(null), so it must be a static field named RANDOM;
        // setAccessible lets the test read it even when it is not public.
        Field field = owner.getDeclaredField("RANDOM");
        field.setAccessible(true);
        ((Random) field.get(null)).setSeed(seed);
    }

    /** Seeds ModEvents so that the tick's spawn roll (after the two threshold draws) is the given one. */
    static void roll(int roll) throws ReflectiveOperationException {
        // The sum of the first two draws is never negative, so those two calls only use up draws;
        // the third must equal roll. For example, roll(0) picks the lowest seed whose third draw,
        // nextInt(100), returns 0.
        seed(ModEvents.class, r -> r.nextInt(3600) + r.nextInt(12000) >= 0 && r.nextInt(100) == roll);
    }

    /** Ticks the server once and returns what was logged meanwhile. */
    static String tickLogged() {
        // System.err is restored in the finally block, so a tick that throws still leaves later
        // output on the real stream.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Auto-flush is on, so every line the tick prints reaches the buffer before it is read.
        System.setErr(new PrintStream(out, true));
        try {
            Game.tick(1);
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    static List<Entity> others(ServerPlayer player) {
        // Leaves out the player and any entity already flagged removed. An anomaly removed during
        // a tick therefore no longer counts, even if the level still holds it.
        return player.m_9236_().getEntities().stream().filter(e -> e != player && !e.isRemoved()).toList();
    }

    static double flatDistance(Entity a, Entity b) {
        // Euclidean distance over only the m_20185_ and m_20189_ coordinates; the third coordinate
        // (m_20186_) is left out.
        return Math.hypot(a.m_20185_() - b.m_20185_(), a.m_20189_() - b.m_20189_());
    }

    @Test
    void theFirstLoginGivesTheKitOnceAndEveryLoginResetsTheTimers() {
        ServerPlayer player = Game.freshPlayer();
        Game.persisted(player).m_128405_("fake_sound_timer", 500);
        Game.persisted(player).m_128405_("global_spawn_timer", 700);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));

        assertEquals(List.of(ModItems.STATIC_RADIO.get(), ModItems.DETECTIVE_NOTEBOOK.get()),
                player.m_150109_().items.stream().filter(s -> !s.isEmpty()).map(ItemStack::getItem).toList());
        assertEquals(0, Game.persisted(player).m_128451_("fake_sound_timer"));
        assertEquals(0, Game.persisted(player).m_128451_("global_spawn_timer"));
    }

    @Test
    void aFakeFootstepSoundsBehindThePlayerOnTheFloorThere() throws Exception {
        ServerPlayer player = Game.freshPlayer();
        ServerLevel level = player.m_284548_();
        // A raised wooden floor where the sound can fall: 2.5 to 6 blocks behind a player who looks to +z.
        Iterable<BlockPos> floor = BlockPos.m_121940_(new BlockPos(-3, 64, -6), new BlockPos(3, 64, -2));
        floor.forEach(pos -> level.m_7731_(pos, Blocks.f_50705_.m_49966_(), 3));
        DetectiveConfig.FAKE_SOUND_INTERVAL_MINUTES.set(1);
        Game.persisted(player).m_128405_("fake_sound_timer", 5);
        // One tick raises the timer from 5 to 6 without reaching the interval, so no sound is
        // played yet.
        Game.tick(1);
        assertEquals(6, Game.persisted(player).m_128451_("fake_sound_timer"));
        assertTrue(level.sounds.isEmpty());

        // 3599 is the largest value nextInt(3600) can return, and 1200 matches the one-minute
        // interval set above.
        Game.persisted(player).m_128405_("fake_sound_timer", 1200 + 3599);
        // The predicate uses up one nextInt(3600) and two nextDouble draws, whose sum is never
        // negative, and then requires nextInt(6) to return 0. The assertions below expect that
        // case to give footsteps.
        seed(ModEvents.class, r -> r.nextInt(3600) + r.nextDouble() + r.nextDouble() >= 0 && r.nextInt(6) == 0);
        String log = tickLogged();

        assertEquals(0, Game.persisted(player).m_128451_("fake_sound_timer"));
        Level.Sound sound = level.sounds.get(0);
        assertEquals(1, level.sounds.size());
        assertSame(SoundType.WOOD.m_56776_(), sound.sound());
        // The floor is at y 64, and the sound is heard one block above it.
        assertEquals(65, sound.y());
        double distance = Math.hypot(sound.x() - player.m_20185_(), sound.z() - player.m_20189_());
        // A z below the player's puts the sound behind a player who faces +z, and the distance
        // must lie in the 2.5 to 6 band.
        assertTrue(distance >= 2.5 && distance <= 6 && sound.z() < player.m_20189_(), sound.toString());
        assertTrue(log.contains("Played Fake Sound: Footsteps"), log);
        // The planks are removed afterwards so the raised floor does not stay in the level.
        floor.forEach(pos -> level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3));
    }

    @Test
    void anAnomalyArrivesInFrontOfThePlayerWhenTheSpawnTimerRunsOut() throws Exception {
        ServerPlayer player = Game.freshPlayer();
        // The timer is 35999, which is 24000 + 11999.
        Game.persisted(player).m_128405_("global_spawn_timer", 24000 + 11999);
        DetectiveConfig.ENABLE_AMBIENT_SPAWNING.set(false);
        Game.tick(1);
        assertEquals(List.of(), others(player));
        // While ambient spawning is off, the timer is not advanced and nothing spawns.
        assertEquals(35999, Game.persisted(player).m_128451_("global_spawn_timer"));

        DetectiveConfig.ENABLE_AMBIENT_SPAWNING.set(true);
        roll(0);
        String log = tickLogged();

        Entity silhouette = others(player).get(0);
        assertEquals(1, others(player).size());
        assertTrue(silhouette instanceof ShadowSilhouetteEntity);
        assertEquals(64, silhouette.m_20186_());
        double distance = flatDistance(silhouette, player);
        // A z greater than the player's means in front of the player, 25 to 40 blocks away on the
        // flat.
        assertTrue(distance >= 25 && distance <= 40 && silhouette.m_20189_() > player.m_20189_(), silhouette.toString());
        assertEquals(0, Game.persisted(player).m_128451_("global_spawn_timer"));
        assertTrue(log.contains("Entity Spawned: ShadowSilhouetteEntity in minecraft:overworld"), log);
    }

    @Test
    void theBlightedTimberComesOnlyToAForestUnderOpenSkyElseTheCrossbearer() throws Exception {
        ServerPlayer player = Game.freshPlayer();
        ServerLevel level = player.m_284548_();
        try {
            // "roofed forest" is a label of this test, not a biome id; it is loaded as
            // minecraft:forest with a stone block placed at (0, 66, 0).
            for (String biome : List.of("minecraft:plains", "minecraft:forest", "beyond_the_blur:old_woods", "roofed forest")) {
                // The previous iteration's anomaly is removed, so get(0) below finds the one this
                // tick spawned.
                others(player).forEach(Entity::m_146870_);
                level.setBiome(Biome.holder(new ResourceLocation(biome.equals("roofed forest") ? "minecraft:forest" : biome)));
                if (biome.equals("roofed forest")) level.m_7731_(new BlockPos(0, 66, 0), Blocks.STONE.m_49966_(), 3);
                Game.persisted(player).m_128405_("global_spawn_timer", 35999);
                // The same roll, 79, is used for every case, so only the biome and the stone
                // decide the type.
                roll(79);
                Game.tick(1);

                Entity anomaly = others(player).get(0);
                // Plains and the roofed forest expect a Crossbearer; minecraft:forest and
                // beyond_the_blur:old_woods expect a Blighted Timber.
                assertEquals(biome.contains("plains") || biome.contains("roofed") ? CrossbearerEntity.class : BlightedTimberEntity.class,
                        anomaly.getClass(), biome);
                double distance = flatDistance(anomaly, player);
                // In the roofed case the anomaly must be 8 to 10 blocks off; in all other cases 25
                // to 40.
                assertTrue(biome.contains("roofed") ? distance >= 8 && distance <= 10 : distance >= 25 && distance <= 40, biome + " " + distance);
            }
        } finally {
            // The biome and the block at (0, 66, 0) are reset even when an assertion fails
            // mid-loop.
            level.setBiome(Biome.holder(new ResourceLocation("minecraft:plains")));
            level.m_7731_(new BlockPos(0, 66, 0), Blocks.f_50016_.m_49966_(), 3);
        }
    }

    @Test
    void aFailedPlacementRetries200TicksShortOfTheIntervalButTheFracturedNeedsNoRoom() throws Exception {
        ServerPlayer player = Game.freshPlayer();
        ServerLevel level = player.m_284548_();
        // Deep in solid stone, with room for the player only.
        player.m_6021_(0.5, 40, 0.5);
        level.m_7731_(new BlockPos(0, 40, 0), Blocks.f_50016_.m_49966_(), 3);
        level.m_7731_(new BlockPos(0, 41, 0), Blocks.f_50016_.m_49966_(), 3);
        Game.persisted(player).m_128405_("global_spawn_timer", 35999);
        roll(13);
        Game.tick(1);

        assertEquals(List.of(), others(player));
        // 20 * 1200 - 200 = 23800, so after a failed placement the timer is set back to 200 below
        // 24000 instead of to 0.
        assertEquals(20 * 1200 - 200, Game.persisted(player).m_128451_("global_spawn_timer"));

        // The Fractured needs no room: it comes at the player.
        Game.persisted(player).m_128405_("global_spawn_timer", 35999);
        roll(82);
        Game.tick(1);
        Entity fractured = others(player).get(0);
        assertTrue(fractured instanceof TheFracturedEntity);
        // A value of 0 from m_20280_ means the Fractured appears at the player's exact position,
        // even with no free space around.
        assertEquals(0, fractured.m_20280_(player), fractured + " " + player);
        assertEquals(0, Game.persisted(player).m_128451_("global_spawn_timer"));
        // Stone is put back into the two cells that were cleared for the player.
        level.m_7731_(new BlockPos(0, 40, 0), Blocks.STONE.m_49966_(), 3);
        level.m_7731_(new BlockPos(0, 41, 0), Blocks.STONE.m_49966_(), 3);
    }

    @Test
    void oneNearbyAnomalyIsKeptAFarOneGoesAStuckOneIsLiftedAndTheTimerWaits() {
        ServerPlayer player = Game.freshPlayer();
        ServerLevel level = player.m_284548_();
        BrokenEntity first = ModEntities.BROKEN.get().m_20615_(level);
        BrokenEntity second = ModEntities.BROKEN.get().m_20615_(level);
        // Behind the player and more than 10 blocks off, where a Broken stays; the first is stuck in stone.
        first.m_6034_(0.5, 64, -15.5);
        second.m_6034_(5.5, 64, -15.5);
        level.m_7731_(new BlockPos(0, 64, -16), Blocks.STONE.m_49966_(), 3);
        level.m_7967_(first);
        level.m_7967_(second);
        // The timer starts at 35999, the same value used in the spawn tests, yet no new anomaly is
        // expected here.
        Game.persisted(player).m_128405_("global_spawn_timer", 35999);
        Game.tick(1);

        // Of the two Brokens, only the first, the one placed inside stone, is left; the second is
        // removed.
        assertEquals(List.of(first), others(player));
        // The stuck Broken is moved up by one block, from y 64 to y 65.
        assertEquals(65, first.m_20186_());
        // The timer stays at 35999 while an anomaly remains near the player.
        assertEquals(35999, Game.persisted(player).m_128451_("global_spawn_timer"));

        first.m_6034_(0.5, 64, -60.5);
        Game.tick(1);
        // About 60 blocks away, the Broken is removed, and the timer still does not advance on
        // that tick.
        assertTrue(first.isRemoved());
        assertEquals(35999, Game.persisted(player).m_128451_("global_spawn_timer"));
        level.m_7731_(new BlockPos(0, 64, -16), Blocks.f_50016_.m_49966_(), 3);

        // Touching a wall with its +x side is not stuck.
        BrokenEntity beside = ModEntities.BROKEN.get().m_20615_(level);
        // The x position is 2 minus the f_82291_ value of the entity's box, so that side of the
        // box lies exactly at x 2, where the stone block begins.
        beside.m_6034_(2 - beside.m_20191_().f_82291_, 64, -15.5);
        level.m_7731_(new BlockPos(2, 64, -16), Blocks.STONE.m_49966_(), 3);
        level.m_7967_(beside);
        Game.tick(1);
        // Touching the wall does not count as stuck, so the Broken stays at y 64 and is not
        // lifted.
        assertEquals(64, beside.m_20186_());
        level.m_7731_(new BlockPos(2, 64, -16), Blocks.f_50016_.m_49966_(), 3);
    }

    @Test
    void aPullDragsAndSlowsThePlayerBreathShowsEvery100TicksAndTheExitIsCheckedEvery5() {
        ServerPlayer player = Game.freshPlayer();
        ServerLevel overworld = player.m_284548_();
        player.getPersistentData().m_128405_("missing_pull_ticks", 2);
        player.getPersistentData().m_128347_("missing_target_x", 20.5);
        player.getPersistentData().m_128347_("missing_target_z", 0.5);
        // f_19797_ is set to 49 here and to 99 below, one short of 50 and of 100. Only the second
        // tick gives a particle, in line with the every-100-ticks rule.
        player.f_19797_ = 49;
        Game.tick(1);
        // Pulled toward x 20.5 and z 0.5, the player gets an x velocity of 0.22 and a z velocity
        // of 0.
        assertEquals(0.22, player.m_20184_().f_82479_, 1e-9);
        assertEquals(0, player.m_20184_().f_82481_, 1e-9);
        assertEquals(2, player.getEffect(MobEffects.f_19597_).getAmplifier());
        assertEquals(List.of(), overworld.particles);
        player.f_19797_ = 99;
        Game.tick(1);
        // Two ticks use up missing_pull_ticks, which started at 2, bringing it to 0.
        assertEquals(0, player.getPersistentData().m_128451_("missing_pull_ticks"));
        // The player ends further along +x than 0.7 because of the pull.
        assertTrue(player.m_20185_() > 0.7, player.toString());
        assertEquals(1, overworld.particles.size());
        assertSame(ParticleTypes.f_123796_, overworld.particles.get(0).type());

        // In the Blighted Woods, beside a black block, with ambient spawning off.
        DetectiveConfig.ENABLE_AMBIENT_SPAWNING.set(false);
        ServerLevel woods = Game.SERVER.m_129880_(ModDimensions.BLIGHTED_WOODS_KEY);
        woods.m_7731_(new BlockPos(1, 66, 0), ModBlocks.BLACK_BLOCK.get().m_49966_(), 3);
        player.m_8999_(woods, 0.5, 66, 0.5, 0, 0);
        // With f_19797_ at 3, the first tick leaves the player in the woods and the second returns
        // them to the overworld.
        player.f_19797_ = 3;
        Game.tick(1);
        assertSame(woods, player.m_9236_());
        Game.tick(1);
        assertSame(overworld, player.m_9236_());
        woods.m_7731_(new BlockPos(1, 66, 0), Blocks.f_50016_.m_49966_(), 3);
    }

    @Test
    void pastItsThresholdTheBuilderRaisesAnAnomalousBuild() throws Exception {
        ServerPlayer player = Game.freshPlayer();
        ServerLevel level = player.m_284548_();
        // The timer is one below 48000.
        Game.persisted(player).m_128405_("world_builder_timer", 47999);
        // The predicate uses up one nextInt(12000) draw and then requires nextInt(4) to return 1.
        // The log below shows that this choice builds the Redstone Cross.
        seed(WorldBuilderEventHandler.class, r -> r.nextInt(12000) >= 0 && r.nextInt(4) == 1);
        String log = tickLogged();

        assertEquals(0, Game.persisted(player).m_128451_("world_builder_timer"));
        // This scans a 71 by 71 square at y 64 for f_50330_ blocks and takes the block above each
        // one. Those are expected to be the five f_50088_ blocks of the cross.
        List<BlockPos> cross = StreamSupport.stream(BlockPos.m_121940_(new BlockPos(-35, 64, -35), new BlockPos(35, 64, 35)).spliterator(), false)
                .filter(p -> level.m_8055_(p).m_60713_(Blocks.f_50330_)).map(BlockPos::m_7494_).toList();
        assertEquals(5, cross.size());
        for (BlockPos pos : cross) {
            assertTrue(level.m_8055_(pos).m_60713_(Blocks.f_50088_));
            // The larger of |x| and |z| is at least 19, so every block of the cross lies outside a
            // square of half-width 18 around the origin.
            assertTrue(Math.max(Math.abs(pos.m_123341_()), Math.abs(pos.m_123343_())) >= 19, pos.toString());
            // Each block of the cross and the block beneath it are cleared.
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            level.m_7731_(pos.m_7495_(), Blocks.f_50016_.m_49966_(), 3);
        }
        assertTrue(log.contains("World Structure Built: Redstone Cross"), log);
    }

    @Test
    void theBuilderTimerWaitsInDevModeAndUndergroundAndResetsAfterAFailedBuild() throws Exception {
        ServerPlayer player = Game.freshPlayer();
        ServerLevel level = player.m_284548_();
        Game.persisted(player).m_128405_("world_builder_timer", 100);
        DetectiveConfig.DEV_MODE.set(true);
        // In dev mode the timer is held at 100.
        Game.tick(1);
        assertEquals(100, Game.persisted(player).m_128451_("world_builder_timer"));
        DetectiveConfig.DEV_MODE.set(false);
        // With stone at (0, 66, 0) above the player, the timer is also held at 100; once the stone
        // is cleared it moves on to 101.
        level.m_7731_(new BlockPos(0, 66, 0), Blocks.STONE.m_49966_(), 3);
        Game.tick(1);
        assertEquals(100, Game.persisted(player).m_128451_("world_builder_timer"));
        level.m_7731_(new BlockPos(0, 66, 0), Blocks.f_50016_.m_49966_(), 3);
        Game.tick(1);
        assertEquals(101, Game.persisted(player).m_128451_("world_builder_timer"));

        // Stripped trees on treeless ground build nothing.
        Game.persisted(player).m_128405_("world_builder_timer", 47999);
        // Unlike the build test above, only the first draw is checked here, nextInt(4) returning
        // 0. With no trees around, that choice builds nothing, yet the timer still goes back to 0.
        seed(WorldBuilderEventHandler.class, r -> r.nextInt(4) == 0);
        String log = tickLogged();
        assertEquals(0, Game.persisted(player).m_128451_("world_builder_timer"));
        assertFalse(log.contains("World Structure Built"), log);
    }

    @Test
    void strippedTreesKeepTheirAxisAndLoseTheirNearbyLeaves() throws Exception {
        ServerLevel level = Game.freshPlayer().m_284548_();
        // A predicate that is always true accepts seed 0, so the builder's generator ends up
        // seeded with 0.
        seed(AnomalousWorldBuilder.class, r -> true);
        // A Random with the same seed 0 replays the builder's first four draws. Each draw pair
        // gives a sign and an offset of 20 to 34, so x and z each fall in 20..34 or -34..-20.
        Random first = new Random(0);
        int x = (first.nextBoolean() ? 1 : -1) * (20 + first.nextInt(15));
        int z = (first.nextBoolean() ? 1 : -1) * (20 + first.nextInt(15));
        Block[] logs = {Blocks.f_49999_, Blocks.f_50000_, Blocks.f_50001_, Blocks.f_50004_};
        Block[] stripped = {Blocks.f_50010_, Blocks.f_50005_, Blocks.f_50006_, Blocks.f_50009_};
        // Four log types are stacked along the X axis, so the test can check that the axis
        // survives stripping.
        for (int i = 0; i < 4; i++) level.m_7731_(new BlockPos(x, 64 + i, z), logs[i].m_49966_().m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X), 3);
        level.m_7731_(new BlockPos(x, 66, z + 1), Blocks.f_50050_.m_49966_(), 3);

        assertTrue(AnomalousWorldBuilder.stripNearbyTrees(level, new BlockPos(0, 64, 0)));
        for (int i = 0; i < 4; i++) {
            // Each log must become the stripped block at the same index, still on the X axis.
            assertEquals(stripped[i].m_49966_().m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X), level.m_8055_(new BlockPos(x, 64 + i, z)));
            level.m_7731_(new BlockPos(x, 64 + i, z), Blocks.f_50016_.m_49966_(), 3);
        }
        // The block placed next to the third log must have become empty.
        assertTrue(level.m_8055_(new BlockPos(x, 66, z + 1)).m_60795_());
    }

    @Test
    void overTheVoidOnlyThePillarIsBuiltAndTheCrossNeedsGroundUnderAllFiveBlocks() {
        ServerLevel fracture = Game.SERVER.m_129880_(ModDimensions.THE_FRACTURE_KEY);
        // A point far out in the Fracture dimension, where this test places no blocks before the
        // first four calls.
        BlockPos center = new BlockPos(100000, 64, 100000);
        assertFalse(AnomalousWorldBuilder.stripNearbyTrees(fracture, center));
        assertFalse(AnomalousWorldBuilder.placeRedstoneCross(fracture, center));
        assertFalse(AnomalousWorldBuilder.placeFailedAetherPortal(fracture, center));
        // Of the four builds, only the pillar succeeds with nothing below it.
        assertTrue(AnomalousWorldBuilder.placeFloatingNetherrackPillar(fracture, center));

        // Ground in a checkerboard: no spot has ground under its four neighbours.
        BlockPos checkered = new BlockPos(-100000, 64, -100000);
        // The -54 offset puts the checkerboard at y 10, across a 71 by 71 square.
        for (BlockPos pos : BlockPos.m_121940_(checkered.m_7918_(-35, -54, -35), checkered.m_7918_(35, -54, 35))) {
            // Java's % keeps the sign of the sum, so an odd negative sum such as -200001 gives -1,
            // not 1. Only even sums equal 0 and receive stone.
            if ((pos.m_123341_() + pos.m_123343_()) % 2 == 0) fracture.m_7731_(pos, Blocks.STONE.m_49966_(), 3);
        }
        assertFalse(AnomalousWorldBuilder.placeRedstoneCross(fracture, checkered));
    }
}

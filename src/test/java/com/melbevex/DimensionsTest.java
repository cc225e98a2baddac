/*
 * Checks the mod's three dimensions on the shared Game server: the teleport commands and what they
 * save, the areas each dimension builds, the black block that sends players back, and the per-tick
 * timers, spawns and returns. Tests set timers and cooldowns in the player's persistent data to
 * values one tick from acting, then tick the server and read levels through small helpers. at
 * formats a dimension path and position as text so one string comparison checks both; played looks
 * for a sound with an exact match on its double coordinates.
 */
package com.melbevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melbevex.block.ModBlocks;
import com.melbevex.config.DetectiveConfig;
import com.melbevex.entity.BlightedTimberEntity;
import com.melbevex.entity.DecoyEntity;
import com.melbevex.entity.HeadlessEntity;
import com.melbevex.entity.ModEntities;
import com.melbevex.entity.TimberStalkerEntity;
import com.melbevex.world.ModDimensions;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraftforge.standin.Host;

import org.junit.jupiter.api.Test;

class DimensionsTest {
    static final ResourceKey<Level> WOODS = ModDimensions.BLIGHTED_WOODS_KEY, FRACTURE = ModDimensions.THE_FRACTURE_KEY,
            TOWN = ModDimensions.THE_QUIET_TOWN_KEY;

    /**
     * Runs the command line as the given player through the server held in its f_8924_ field.
     */
    static void run(ServerPlayer player, String line) throws Exception {
        player.f_8924_.runCommand(player, line);
    }

    /**
     * Gives text such as "overworld 0.5 64.0 0.5"; doubles print with a decimal, so expected
     * strings must write 64.0, not 64.
     */
    static String at(Entity e) {
        return e.m_9236_().m_46472_().m_135782_().m_135815_() + " " + e.m_20185_() + " " + e.m_20186_() + " " + e.m_20189_();
    }

    static ServerLevel level(ResourceKey<Level> key) {
        return Game.SERVER.m_129880_(key);
    }

    static Block block(ResourceKey<Level> key, int x, int y, int z) {
        return level(key).m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    static long count(ResourceKey<Level> key, Class<?> type) {
        return level(key).getEntities().stream().filter(type::isInstance).count();
    }

    static boolean played(ResourceKey<Level> key, SoundEvent sound, double x, double y, double z) {
        return level(key).sounds.stream().anyMatch(s -> s.sound() == sound && s.x() == x && s.y() == y && s.z() == z);
    }

    /**
     * Every alias of each command is run from a fresh player at (10.5, 64, -3.5): the woods and
     * the town land at y 66, the fracture at 61, always at x and z 0.5.
     */
    @Test
    void eachTeleportCommandSavesTheReturnBuildsTheAreaAndMovesThePlayer() throws Exception {
        Object[][] cases = {{"/blightedwoods", WOODS, 66.0}, {"/btb tp blighted_woods", WOODS, 66.0}, {"/thefracture", FRACTURE, 61.0},
                {"/btb tp the_fracture", FRACTURE, 61.0}, {"/thequiettown", TOWN, 66.0}, {"/quiettown", TOWN, 66.0},
                {"/btb tp the_quiet_town", TOWN, 66.0}};
        for (Object[] c : cases) {
            ServerPlayer p = Game.freshPlayer();
            p.m_6021_(10.5, 64, -3.5);
            run(p, (String) c[0]);
            ResourceKey<?> key = (ResourceKey<?>) c[1];
            double y = (double) c[2];
            assertEquals(key.m_135782_().m_135815_() + " 0.5 " + y + " 0.5", at(p), (String) c[0]);
            CompoundTag nbt = p.getPersistentData();
            // The return point is saved under blighted_woods_return_* keys for all three
            // dimensions, not only the woods, and each entry sets the cooldown to 40.
            assertEquals("10.5 64.0 -3.5 minecraft:overworld 40", nbt.m_128459_("blighted_woods_return_x") + " "
                    + nbt.m_128459_("blighted_woods_return_y") + " " + nbt.m_128459_("blighted_woods_return_z") + " "
                    + nbt.getString("blighted_woods_return_dim") + " " + nbt.m_128451_("dim_teleport_cooldown"));
            // One effect is applied on entry to any dimension, a second one only in the woods.
            assertTrue(p.hasEffect(MobEffects.f_19610_));
            assertEquals(key == WOODS, p.hasEffect(MobEffects.f_216964_));
            assertTrue(played(p.m_284548_().m_46472_(), SoundEvents.f_12287_, 0.5, y, 0.5));
            // The arrival particle is spawned half a block above the landing y.
            assertTrue(p.m_284548_().particles.stream().anyMatch(s -> s.type() == ParticleTypes.f_123783_ && s.y() == y + 0.5));
        }
        Block black = ModBlocks.BLACK_BLOCK.get();
        // Twelve black columns in the woods: four at (±70, ±70), four at 85 out along an axis,
        // four at (±140, ±140); each stands 3 blocks tall from y 66, with fixed blocks around it
        // checked at +5 z, +5 x and +6 x.
        int[][] boxes = {{70, 70}, {-70, 70}, {70, -70}, {-70, -70}, {0, 85}, {0, -85}, {85, 0}, {-85, 0},
                {140, 140}, {-140, 140}, {140, -140}, {-140, -140}};
        for (int[] b : boxes) {
            for (int y = 66; y <= 68; y++) assertEquals(black, block(WOODS, b[0], y, b[1]));
            assertEquals(Blocks.f_50016_, block(WOODS, b[0], 67, b[1] + 5));
            assertEquals(Blocks.f_50705_, block(WOODS, b[0] + 5, 67, b[1]));
            assertEquals(Blocks.f_50599_, block(WOODS, b[0] + 6, 65, b[1]));
        }
        // Fracture cells repeat every 45 blocks; the 5 by 5 cells around the origin each carry the
        // f_50705_ floor at y 60 at their corner and 20 blocks along each axis.
        for (int cx = -2; cx <= 2; cx++) {
            for (int cz = -2; cz <= 2; cz++) {
                assertEquals(Blocks.f_50705_, block(FRACTURE, cx * 45, 60, cz * 45));
                assertEquals(Blocks.f_50705_, block(FRACTURE, cx * 45 + 20, 60, cz * 45));
                assertEquals(Blocks.f_50705_, block(FRACTURE, cx * 45, 60, cz * 45 + 20));
            }
        }
        assertEquals(List.of("DO NOT", "BLAME THE", "RECORDING", "[CASE #00]"), signLines(new BlockPos(0, 61, 4)));
        // Every road cell from x -3 to 3 and z -120 to 149 at y 64 must be one of two blocks, so
        // the road is 7 wide.
        for (int z = -120; z < 150; z++) {
            for (int x = -3; x <= 3; x++) {
                Block road = block(TOWN, x, 64, z);
                assertTrue(road == Blocks.f_50546_ || road == Blocks.f_49994_, x + " " + z);
            }
        }
        // s from -4 to 4 places three-block stacks every 30 blocks at z 15 + 30s (-105 to 135), on
        // both sides at x -5 and 5.
        for (int s = -4; s <= 4; s++) {
            for (int x = -5; x <= 5; x += 10) {
                assertEquals(List.of(Blocks.f_50274_, Blocks.f_50132_, Blocks.f_50681_),
                        List.of(block(TOWN, x, 65, s * 30 + 15), block(TOWN, x, 66, s * 30 + 15), block(TOWN, x, 67, s * 30 + 15)));
            }
        }
        // The town's black column at z 80 is the one the quiet town test later steps next to.
        for (int y = 66; y <= 68; y++) assertEquals(black, block(TOWN, 0, y, 80));
    }

    static List<String> signLines(BlockPos pos) {
        SignBlockEntity sign = (SignBlockEntity) level(FRACTURE).m_7702_(pos);
        return List.of(0, 1, 2, 3).stream().map(l -> sign.m_277142_().getMessage(l).getString()).toList();
    }

    @Test
    void theOverworldCommandsGoToTheRespawnPositionElseTheSharedSpawn() throws Exception {
        ServerPlayer p = Game.freshPlayer();
        run(p, "/thefracture");
        run(p, "/overworld");
        assertEquals("overworld 0.5 65.0 0.5", at(p));
        assertEquals(100, p.getPersistentData().m_128451_("dim_teleport_cooldown"));
        assertTrue(p.hasEffect(MobEffects.f_19610_));
        p.setRespawnPosition(Level.f_46428_, new BlockPos(7, 70, -3));
        run(p, "/quiettown");
        run(p, "/btb tp overworld");
        // A respawn block at (7, 70, -3) gives 7.5 70.1 -2.5: centred in the block and 0.1 above
        // it.
        assertEquals("overworld 7.5 70.1 -2.5", at(p));
        assertTrue(played(Level.f_46428_, SoundEvents.f_12287_, 7.5, 70.1, -2.5));
        // A respawn position in another dimension is ignored and the shared spawn is used again.
        p.setRespawnPosition(FRACTURE, new BlockPos(7, 70, -3));
        run(p, "/overworld");
        assertEquals("overworld 0.5 65.0 0.5", at(p));
    }

    @Test
    void aDimensionWithoutDataLeavesItsCommandDoingNothing() throws Exception {
        Game.freshPlayer();
        MinecraftServer server = new MinecraftServer();
        server.getAllLevels().removeIf(l -> !l.m_46472_().equals(Level.f_46428_));
        ServerPlayer p = server.join("Lost");
        for (String line : List.of("/blightedwoods", "/thefracture", "/quiettown")) {
            server.runCommand(p, line);
            assertEquals("overworld 0.5 64.0 0.5", at(p));
            // The cooldown key is never even written, so a missing level stops each command before
            // it saves anything or moves the player.
            assertFalse(p.getPersistentData().m_128441_("dim_teleport_cooldown"));
        }
    }

    @Test
    void theBlackBlockReturnsThePlayerToTheSavedPointFromEachDimension() throws Exception {
        BlockPos pos = new BlockPos(3, 100, 3);
        for (String line : List.of("/blightedwoods", "/thefracture", "/quiettown")) {
            ServerPlayer p = Game.freshPlayer();
            p.m_6021_(20.5, 64, 30.5);
            run(p, line);
            p.m_284548_().m_7731_(pos, ModBlocks.BLACK_BLOCK.get().m_49966_(), 3);
            p.getPersistentData().m_128405_("dim_teleport_cooldown", 0);
            assertEquals(InteractionResult.SUCCESS, Host.useBlock(p, pos));
            assertEquals("overworld 20.5 64.0 30.5", at(p), line);
            assertEquals(100, p.getPersistentData().m_128451_("dim_teleport_cooldown"));
            assertTrue(played(Level.f_46428_, SoundEvents.f_12287_, 20.5, 64, 30.5));
        }
    }

    @Test
    void theBlackBlockWaitsForTheCooldownIsPlainElsewhereAndFallsBackPerCoordinate() throws Exception {
        ServerPlayer p = Game.freshPlayer();
        p.m_6021_(20.5, 64, 30.5);
        run(p, "/blightedwoods");
        BlockPos column = new BlockPos(70, 66, 70);
        assertEquals(InteractionResult.SUCCESS, Host.useBlock(p, column));
        assertEquals("blighted_woods 0.5 66.0 0.5", at(p));
        assertEquals(40, p.getPersistentData().m_128451_("dim_teleport_cooldown"));

        p.getPersistentData().m_128405_("dim_teleport_cooldown", 0);
        // With only the y key removed, the return keeps the saved x and z and uses 65 for y: each
        // missing coordinate falls back on its own.
        p.getPersistentData().m_128473_("blighted_woods_return_y");
        Host.useBlock(p, column);
        assertEquals("overworld 20.5 65.0 30.5", at(p));

        BlockPos pos = new BlockPos(20, 64, 32);
        p.m_284548_().m_7731_(pos, ModBlocks.BLACK_BLOCK.get().m_49966_(), 3);
        p.getPersistentData().m_128405_("dim_teleport_cooldown", 0);
        // In the overworld the block returns PASS and leaves both the position and the zeroed
        // cooldown as they are.
        assertEquals(InteractionResult.PASS, Host.useBlock(p, pos));
        assertEquals("overworld 20.5 65.0 30.5", at(p));
        assertEquals(0, p.getPersistentData().m_128451_("dim_teleport_cooldown"));
    }

    @Test
    void blightedWoodsTicksSpawnAfterAStayReturnAtAColumnAndBuildNegativeSectorsOnce() throws Exception {
        ServerPlayer p = Game.freshPlayer();
        // The timers are set before the command, and the first tick in the woods spawns nothing;
        // only the stay timer set to 5999 after arrival leads to one spawn of either type on the
        // next tick.
        Game.persisted(p).m_128405_("dim_stay_timer", 5999);
        Game.persisted(p).m_128405_("dim_spawn_timer", 1799);
        run(p, "/blightedwoods");
        Game.tick(1);
        assertEquals(0, count(WOODS, TimberStalkerEntity.class) + count(WOODS, BlightedTimberEntity.class));
        Game.persisted(p).m_128405_("dim_stay_timer", 5999);
        Game.tick(1);
        assertEquals(1, count(WOODS, TimberStalkerEntity.class) + count(WOODS, BlightedTimberEntity.class));
        // All entities but the player are removed, so later ticks start from an empty woods.
        level(WOODS).getEntities().stream().filter(e -> e != p).forEach(Entity::m_146870_);

        // (71.5, 66, 71.5) is next to the column at (70, 70); each tick lowers the cooldown, the
        // player stays while it runs, and once it has run out they go back to the saved point,
        // here the join position.
        p.m_6021_(71.5, 66, 71.5);
        int cooldown = p.getPersistentData().m_128451_("dim_teleport_cooldown");
        Game.tick(1);
        assertTrue(p.getPersistentData().m_128451_("dim_teleport_cooldown") < cooldown);
        assertEquals("blighted_woods 71.5 66.0 71.5", at(p));
        Game.tick(cooldown);
        assertEquals("overworld 0.5 64.0 0.5", at(p));

        run(p, "/blightedwoods");
        // x -0.5 falls in the sector starting at -120 and z -250.5 in the one starting at -360
        // (120-block sectors, rounded down); exactly one column is built there.
        p.m_6021_(-0.5, 66, -250.5);
        Game.tick(1);
        assertEquals(1, blackColumnsIn(-120, -360));
        // Moving to another point in the same sector and ticking again still finds one column, so
        // a sector is built only once.
        p.m_6021_(-119.5, 66, -359.5);
        Game.tick(1);
        assertEquals(1, blackColumnsIn(-120, -360));
    }

    /** Black blocks at y 66 in the 120-block sector whose corner is (x0, z0), all 20 to 99 blocks in. */
    static int blackColumnsIn(int x0, int z0) {
        // Scans all 14400 positions of the sector at y 66 and fails at once on a black block
        // outside the 20 to 99 band.
        int found = 0;
        for (int x = x0; x < x0 + 120; x++) {
            for (int z = z0; z < z0 + 120; z++) {
                if (block(WOODS, x, 66, z) == ModBlocks.BLACK_BLOCK.get()) {
                    assertTrue(x - x0 >= 20 && x - x0 < 100 && z - z0 >= 20 && z - z0 < 100, x + " " + z);
                    found++;
                }
            }
        }
        return found;
    }

    @Test
    void fractureTicksWakeAtZeroBuildCellsWithinTwoAndSendAFallToTheTown() throws Exception {
        // The nightmare timer at 2 leaves the player in the fracture after one tick and sends them
        // to the overworld with a sound on the next.
        ServerPlayer p = Game.freshPlayer();
        DetectiveConfig.ENABLE_AMBIENT_SPAWNING.set(false);
        run(p, "/thefracture");
        p.getPersistentData().m_128405_("fracture_nightmare_timer", 2);
        Game.tick(1);
        assertEquals("the_fracture 0.5 61.0 0.5", at(p));
        Game.tick(1);
        assertEquals("overworld 0.5 64.0 0.5", at(p));
        assertTrue(level(Level.f_46428_).sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_12320_));

        run(p, "/thefracture");
        // x 450.5 is in cell 10 (450 / 45); cells 8 to 12 and z cells -2 to 2 get floors, while
        // cell 13 at x 585 stays f_50705_-free, so cells are built two out from the player's cell.
        p.m_6021_(450.5, 61, 0.5);
        Game.tick(1);
        for (int cx = 8; cx <= 12; cx++) {
            for (int cz = -2; cz <= 2; cz++) assertEquals(Blocks.f_50705_, block(FRACTURE, cx * 45, 60, cz * 45), cx + " " + cz);
        }
        assertEquals(Blocks.f_50016_, block(FRACTURE, 13 * 45, 60, 0));
        // The cell at x 450 gets its own sign with text on its first line.
        assertFalse(signLines(new BlockPos(450, 61, 3)).get(0).isEmpty());

        // Dropping to y 19 sends the player to the town's landing point; the timer becomes -1 and
        // the saved return y stays 64, so the fall does not overwrite the overworld return point.
        p.m_6021_(450.5, 19, 0.5);
        Game.tick(1);
        assertEquals("the_quiet_town 0.5 66.0 0.5", at(p));
        assertEquals(-1, p.getPersistentData().m_128451_("fracture_nightmare_timer"));
        assertEquals(64.0, p.getPersistentData().m_128459_("blighted_woods_return_y"));
        // Moved straight back into the fracture without a command, the timer stays -1 and three
        // ticks go by without any wake, so -1 turns the wake off.
        p.m_8999_(level(FRACTURE), 0.5, 61, 0.5, 0, 0);
        Game.tick(3);
        assertEquals("the_fracture 0.5 61.0 0.5", at(p));
        assertEquals(-1, p.getPersistentData().m_128451_("fracture_nightmare_timer"));
    }

    @Test
    void aWorldStartedAfterTheServerStopsBuildsItsOwnAreas() throws Exception {
        MinecraftServer first = new MinecraftServer();
        first.runCommand(first.join("Traveller"), "/thefracture");
        first.stop();
        MinecraftServer second = new MinecraftServer();
        ServerPlayer p = second.join("Traveller");
        second.runCommand(p, "/thefracture");
        assertEquals(Blocks.f_50705_, p.m_9236_().m_8055_(new BlockPos(0, 60, 0)).m_60734_());
    }

    static long decoysPast(double z) {
        return level(TOWN).getEntities().stream().filter(e -> e instanceof DecoyEntity && e.m_20189_() > z).count();
    }

    @Test
    void quietTownTicksBuildSegmentsOnceSpawnOneHeadlessAndReturnAtTheColumn() throws Exception {
        ServerPlayer p = Game.freshPlayer();
        run(p, "/quiettown");
        p.m_6021_(0.5, 65, 600.5);
        // An anomaly nearby stops spawns, not the building.
        Entity broken = ModEntities.BROKEN.get().m_20615_(level(TOWN));
        broken.m_6034_(0.5, 65, 580.5);
        level(TOWN).m_7967_(broken);
        Game.tick(1);
        broken.m_146870_();
        assertEquals(Blocks.f_49994_, block(TOWN, 1, 64, 748));
        assertEquals(Blocks.GRASS_BLOCK, block(TOWN, 1, 64, 750));
        assertEquals(Blocks.f_49994_, block(TOWN, 1, 64, 480));
        assertEquals(9, decoysPast(400));
        // A second tick keeps the decoy count at 9, so segments are populated once.
        Game.tick(1);
        assertEquals(9, decoysPast(400));

        // Once the Broken is gone, a timer of 5999 spawns one Headless on the player's x, 26
        // blocks away along z, with a sound at y 66 above the player's position.
        p.getPersistentData().m_128405_("quiet_town_headless_timer", 5999);
        Game.tick(1);
        List<Entity> headless = level(TOWN).getEntities().stream().filter(e -> e instanceof HeadlessEntity).toList();
        assertEquals(1, headless.size());
        assertEquals(0.5, headless.get(0).m_20185_());
        assertEquals(26, Math.abs(headless.get(0).m_20189_() - 600.5));
        assertTrue(played(TOWN, SoundEvents.f_215762_, 0.5, 66, 600.5));
        // With a Headless already there, the same timer value spawns no second one and the timer
        // is reset to 0.
        p.getPersistentData().m_128405_("quiet_town_headless_timer", 5999);
        Game.tick(1);
        assertEquals(1, count(TOWN, HeadlessEntity.class));
        assertEquals(0, p.getPersistentData().m_128451_("quiet_town_headless_timer"));

        // Next to the town's column with a cooldown of 1, the first tick only runs the cooldown
        // down and the second returns the player to the saved overworld point.
        p.m_6021_(1.5, 65, 79.5);
        p.getPersistentData().m_128405_("dim_teleport_cooldown", 1);
        Game.tick(1);
        assertEquals("the_quiet_town 1.5 65.0 79.5", at(p));
        Game.tick(1);
        assertEquals("overworld 0.5 64.0 0.5", at(p));
    }
}

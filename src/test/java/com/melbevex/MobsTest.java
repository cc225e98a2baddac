/*
 * Spawns each anomaly on the level's grass near the player and steps the server to check its
 * behaviour: when it moves or holds still, which blocks it breaks, which sounds and particles it
 * leaves in the level's records, and what health and effects the player ends with. Every test
 * starts with fresh, which sets the static p and l that the helpers and MobRulesTest also use, so
 * no helper may run before it. Tests act on the player directly, then use Game.tick for fixed
 * counts or until for a condition with an upper bound. Where a mob chooses randomly between two
 * outcomes, the assertions require exactly one of them.
 */
package com.melbevex;

import static com.melbevex.entity.ModEntities.*;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import com.melbevex.config.DetectiveConfig;
import com.melbevex.entity.*;
import com.melbevex.world.ModDimensions;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.standin.Host;

import org.junit.jupiter.api.Test;

/** Each mob spawned next to the player on the overworld's grass and ticked by the server. */
class MobsTest {
    /**
     * Both are reassigned by each fresh call, so an entity held from before that call belongs to
     * an older level.
     */
    static ServerPlayer p;
    static ServerLevel l;

    /**
     * A fresh player at (0.5, 64, 0.5) looking to +z, the blocks that tests and mobs set near it cleared,
     * and ambient spawns off, so that no anomaly is culled.
     */
    static void fresh() {
        p = Game.freshPlayer();
        l = p.m_284548_();
        // Clears x -1 to 10, y 64 to 70 and z -21 to 12 around the player, and spawns and placed
        // blocks are kept inside this box. Tests that build outside it, such as the platform at y
        // 80, clear up after themselves.
        for (int x = -1; x <= 10; x++)
            for (int y = 64; y <= 70; y++)
                for (int z = -21; z <= 12; z++) set(Blocks.f_50016_, x, y, z);
        DetectiveConfig.ENABLE_AMBIENT_SPAWNING.set(false);
    }

    /**
     * The generic type lets callers get the concrete entity class back without a cast, as with
     * HeadlessEntity h below.
     */
    static <T extends Entity> T spawn(RegistryObject<? extends EntityType<? extends T>> type, double x, double y, double z) {
        T e = type.get().m_20615_(l);
        e.m_7678_(x, y, z, 0, 0);
        l.m_7967_(e);
        return e;
    }

    /**
     * Places the mob on the ground in the player's column at x 0.5. Positive z is in front of the
     * fresh player and negative z is behind it.
     */
    static <T extends Entity> T spawn(RegistryObject<? extends EntityType<? extends T>> type, double z) {
        return spawn(type, 0.5, 64, z);
    }

    /** Ticks until the condition holds, at most the given ticks; fails if it never does. */
    static void until(int max, BooleanSupplier done) {
        // The condition is checked before each tick, so no tick runs if it already holds. The
        // final assertion checks it once more, so reaching max still fails.
        for (int i = 0; i < max && !done.getAsBoolean(); i++) Game.tick(1);
        assertTrue(done.getAsBoolean(), "not within " + max + " ticks");
    }

    static long sounds(SoundEvent sound, float pitch) {
        // A pitch of 0 matches any pitch; any other value must match exactly, so 0.5f matches only
        // a sound recorded at exactly 0.5.
        return l.sounds.stream().filter(s -> s.sound() == sound && (pitch == 0 || s.pitch() == pitch)).count();
    }

    static Block block(int x, int y, int z) {
        return l.m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    static void set(Block block, int x, int y, int z) {
        l.m_46597_(new BlockPos(x, y, z), block.m_49966_());
    }

    @Test
    void shadowSilhouetteTurnsIntoAStalkerOrABlockWhenSeenOrNear() {
        // The silhouette spawns behind the player at z -19.5, and five ticks unseen leave it in
        // place. After p.m_146922_(180) it is gone within one tick.
        fresh();
        var s = spawn(SHADOW_SILHOUETTE, -19.5);
        Game.tick(5);
        assertTrue(s.m_6084_());
        p.m_146922_(180);
        Game.tick(1);
        assertFalse(s.m_6084_());
        boolean stalker = l.getEntities().stream().anyMatch(e -> e instanceof BlindStalkerEntity && e.m_20189_() == -19.5);
        // Turns either into a blind stalker at the same z or into one of three blocks at (0, 64,
        // -20). assertNotEquals demands exactly one of the two, never both and never neither.
        assertNotEquals(stalker, List.of(Blocks.f_49999_, Blocks.f_50652_, Blocks.f_50132_).contains(block(0, 64, -20)));

        set(Blocks.f_50681_, 10, 64, 0);
        var near = spawn(SHADOW_SILHOUETTE, 10.5, 64, 0.5);
        Game.tick(1);
        assertFalse(near.m_6084_());
        assertSame(Blocks.f_50681_, block(10, 64, 0));
    }

    @Test
    void blindStalkerBreaksTwoBlocksAheadSwimsAndVanishesWithinThree() {
        // Two stacked blocks at z 9 stand between the stalker at 10.5 and the player. Both must be
        // broken within 3 ticks, after which the stalker must vanish within 40 ticks with one
        // sound at pitch 0.5 and its particles.
        fresh();
        set(Blocks.f_50652_, 0, 64, 9);
        set(Blocks.f_50652_, 0, 65, 9);
        var b = spawn(BLIND_STALKER, 10.5);
        Game.tick(3);
        assertSame(Blocks.f_50016_, block(0, 64, 9));
        assertSame(Blocks.f_50016_, block(0, 65, 9));
        until(40, () -> !b.m_6084_());
        assertEquals(1, sounds(SoundEvents.f_11852_, 0.5f));
        assertTrue(l.particles.stream().anyMatch(x -> x.type() == ParticleTypes.f_123755_));

        set(Blocks.f_50752_, 0, 64, 9);
        set(Blocks.f_50375_, 0, 65, 9);
        var walled = spawn(BLIND_STALKER, 10.5);
        Game.tick(30);
        assertTrue(walled.m_6084_());
        assertSame(Blocks.f_50752_, block(0, 64, 9));
        assertSame(Blocks.f_50375_, block(0, 65, 9));
        set(Blocks.f_49990_, 0, 64, 10);
        Game.tick(2);
        assertTrue(walled.m_20186_() > 64.1);
    }

    @Test
    void theBrokenVanishesWhenSeenOrWithinTenAndBlinds() {
        fresh();
        // The far one is 20 blocks behind the player and unseen. The near one is within ten, so it
        // is gone after 5 ticks and leaves an effect lasting at most 20 ticks, which has ended 20
        // ticks later.
        var far = spawn(BROKEN, -19.5);
        var near = spawn(BROKEN, -8.5);
        Game.tick(5);
        assertTrue(far.m_6084_());
        assertFalse(near.m_6084_());
        assertTrue(p.getEffect(f_19610_).getDuration() <= 20);
        Game.tick(20);
        assertFalse(p.hasEffect(f_19610_));
        // Once the player faces it, the far one also vanishes and applies the effect again.
        p.m_146922_(180);
        Game.tick(1);
        assertFalse(far.m_6084_());
        assertTrue(p.hasEffect(f_19610_));
    }

    @Test
    void puppetFreezesWhileWatchedPursuesOtherwiseAndPlaysTheLullabyInOrder() {
        fresh();
        // The puppet spawns in front of the watching player, so its z stays exactly 10.5 over 30
        // ticks.
        var pu = spawn(THREADED_PUPPET, 10.5);
        Game.tick(30);
        assertEquals(10.5, pu.m_20189_());
        p.m_146922_(180);
        // Once the player stops watching, the puppet pursues and must vanish within 60 ticks,
        // playing one sound at pitch 0.5.
        until(60, () -> !pu.m_6084_());
        assertEquals(1, sounds(SoundEvents.f_12210_.get(), 0.5f));
        List<Float> notes = l.sounds.stream().filter(s -> s.sound() == SoundEvents.f_12211_.get()).map(Level.Sound::pitch).toList();
        assertTrue(notes.size() >= 3);
        // The notes must follow the eight-pitch tune from its start, with at least three played.
        // More than eight notes would make subList throw rather than compare.
        assertEquals(List.of(0.70f, 0.84f, 0.95f, 0.84f, 1.05f, 0.95f, 0.70f, 0.60f).subList(0, notes.size()), notes);
    }

    @Test
    void theMissingPullsThePlayerInThenStrobesTwiceAndStrikes() {
        fresh();
        // The mob spawns at +x and -z of the player. Within 3 ticks it sets the pull counter and
        // drags the player toward it, so x rises above 0.6 and z falls below 0.4.
        var m = spawn(THE_MISSING, 10.5, 64, -10.5);
        Game.tick(3);
        assertTrue(p.getPersistentData().m_128451_("missing_pull_ticks") > 0);
        assertTrue(p.m_20185_() > 0.6 && p.m_20189_() < 0.4);
        until(100, () -> !m.m_6084_());
        // When the pull brings the player to it, it strikes without the 1.4-pitch strobe sounds.
        assertEquals(0, sounds(SoundEvents.f_11852_, 1.4f));
        assertTrue(p.hasEffect(f_216964_));

        fresh();
        var held = spawn(THE_MISSING, -14.5);
        // Putting the player back at (0.5, 64, 0.5) with zero motion every tick keeps the pull
        // from closing the distance. Within 200 ticks the mob must then strobe twice, give one
        // strike sound, apply the effect and leave its particles.
        for (int i = 0; i < 200 && held.m_6084_(); i++) {
            p.m_6021_(0.5, 64, 0.5);
            p.m_20334_(0, 0, 0);
            Game.tick(1);
        }
        assertFalse(held.m_6084_());
        assertEquals(2, sounds(SoundEvents.f_11852_, 1.4f));
        assertEquals(1, sounds(SoundEvents.f_11880_, 0));
        assertTrue(p.hasEffect(f_216964_));
        assertTrue(l.particles.stream().anyMatch(x -> x.type() == ParticleTypes.f_123747_));
    }

    @Test
    void theFracturedWarpsInFrontHoldsThePlayerThenSeversHalfTheHealth() {
        fresh();
        // Within one tick the mob warps from z 30.5 to exactly 4.0, in front of the player.
        var f = spawn(THE_FRACTURED, 30.5);
        Game.tick(1);
        assertEquals(4.0, f.m_20189_());
        // The player is moved to (5, 64, 5) and turned with p.m_146922_(90), and the next tick
        // puts it back at x 0.5, z 0.5 with a facing of 0 within 10.
        p.m_6021_(5, 64, 5);
        p.m_146922_(90);
        Game.tick(1);
        assertEquals(0.5, p.m_20185_());
        assertEquals(0.5, p.m_20189_());
        assertEquals(0, p.m_146908_(), 10);
        // Counting from the spawn, it stays alive for 49 ticks and strikes on the 50th: health
        // goes from 20 to 9, two effects are applied and one sound plays.
        Game.tick(47);
        assertTrue(f.m_6084_());
        assertEquals(20, p.m_21223_());
        Game.tick(1);
        assertFalse(f.m_6084_());
        assertEquals(9, p.m_21223_());
        assertTrue(p.hasEffect(f_216964_) && p.hasEffect(f_19610_));
        assertEquals(1, sounds(SoundEvents.f_11851_, 0));

        // The sever and the hit leave 1; a second player who comes nearer meanwhile is left alone.
        p.m_21153_(8);
        var second = spawn(THE_FRACTURED, 30.5);
        Game.tick(1);
        // The second player is put one block past the mob in z, nearer to it than p. Its z and its
        // full 20 health must survive the same 50 ticks, while p goes from 8 to exactly 1.
        ServerPlayer other = Game.SERVER.join("Other");
        other.m_6021_(second.m_20185_(), 64, second.m_20189_() + 1);
        double otherZ = other.m_20189_();
        Game.tick(49);
        assertEquals(1, p.m_21223_());
        assertEquals(otherZ, other.m_20189_());
        assertEquals(20, other.m_21223_());
    }

    @Test
    void crawlerIgnoresCreativeLeapsAndItsHitDarkensAndSlows() {
        fresh();
        // A creative player is ignored, so the crawler's z stays at 3.5 for 20 ticks.
        p.setCreative(true);
        var c = spawn(CRAWLER, 3.5);
        Game.tick(20);
        assertEquals(3.5, c.m_20189_());
        p.setCreative(false);
        // Setting this attribute to 0 keeps the crawler in place until it makes its leap sound at
        // pitch 0.35. Restoring 0.28 then lets it reach the player.
        c.m_21051_(Attributes.f_22279_).m_22100_(0);
        until(400, () -> sounds(SoundEvents.f_12432_, 0.35f) > 0);
        c.m_21051_(Attributes.f_22279_).m_22100_(0.28);
        until(100, () -> p.m_21223_() < 20);
        // The hit takes 7, from 20 to 13, applies one effect and gives the other at amplifier 1.
        assertEquals(13, p.m_21223_());
        assertTrue(p.hasEffect(f_216964_));
        assertEquals(1, p.getEffect(f_19597_).getAmplifier());
    }

    @Test
    void mimicMirrorsCrouchingThenScaresOrStrikesWithinFive() {
        fresh();
        var m = spawn(THE_MIMIC, 8.5);
        // The mimic follows p.m_20260_ each tick, on and then off.
        p.m_20260_(true);
        Game.tick(1);
        assertTrue(m.m_6047_());
        p.m_20260_(false);
        Game.tick(1);
        assertFalse(m.m_6047_());
        // Moving the player to z 4.5 puts it 4 blocks from the mimic, inside five, and it leaves
        // on that tick.
        p.m_6021_(0.5, 64, 4.5);
        Game.tick(1);
        assertFalse(m.m_6084_());
        // The mimic either strikes, with one strike sound, 7 damage and two effects, or only
        // scares, with the other sound and full health; the assertions allow exactly one of these.
        boolean struck = sounds(SoundEvents.f_12232_, 0) == 1;
        assertNotEquals(struck, sounds(SoundEvents.f_11852_, 0) == 1);
        assertEquals(struck ? 13 : 20, p.m_21223_());
        assertEquals(struck, p.hasEffect(f_19610_) && p.hasEffect(f_216964_));
    }

    @Test
    void gridstalkerStepsOntoGroundEvery25TicksScaresWithinFourAndRecoversFromAbove() {
        fresh();
        set(Blocks.f_50652_, 0, 64, 9);
        var g = spawn(GRIDSTALKER, 12.5);
        // It holds still for 24 ticks, and on the 25th it is at (0.5, 65, 9.5), standing on that
        // block, with one sound.
        Game.tick(24);
        assertEquals(12.5, g.m_20189_());
        Game.tick(1);
        assertEquals(List.of(0.5, 65.0, 9.5), List.of(g.m_20185_(), g.m_20186_(), g.m_20189_()));
        assertEquals(1, sounds(SoundEvents.f_11797_, 0));
        // Its new spot is within four of the player, so it leaves within 60 ticks and applies both
        // effects.
        until(60, () -> !g.m_6084_());
        assertTrue(p.hasEffect(f_216964_) && p.hasEffect(f_19610_));

        fresh();
        // A platform at y 80 above the cleared box holds the gridstalker high above the player.
        for (int z = 24; z <= 30; z++) set(Blocks.f_50652_, 0, 80, z);
        var high = spawn(GRIDSTALKER, 0.5, 81, 29.5);
        Game.tick(40);
        // Its height stays 81 through 40 ticks, and on the 41st it is put at (0.5, 64, -2.5), on
        // the ground three behind the player. The platform is removed after, since fresh does not
        // clear y 80.
        assertEquals(81, high.m_20186_());
        Game.tick(1);
        assertEquals(List.of(0.5, 64.0, -2.5), List.of(high.m_20185_(), high.m_20186_(), high.m_20189_()));
        for (int z = 24; z <= 30; z++) set(Blocks.f_50016_, 0, 80, z);
    }

    @Test
    void blightedTimberWaitsUntilSeenThenChasesBreakingSixBlocksAndAttacks() {
        fresh();
        // The timber spawns behind the player and stays at -9.5 for 20 ticks while unseen.
        var t = spawn(BLIGHTED_TIMBER, -9.5);
        Game.tick(20);
        assertEquals(-9.5, t.m_20189_());
        p.m_146922_(180);
        Game.tick(1);
        // A seven-high column at z -6 blocks its chase once it is seen. By the time the player is
        // hurt, y 64 to 69 are broken and the seventh block at 70 stands, so it breaks six.
        for (int y = 64; y <= 70; y++) set(Blocks.f_50652_, 0, y, -6);
        until(60, () -> p.m_21223_() < 20);
        for (int y = 64; y <= 69; y++) assertSame(Blocks.f_50016_, block(0, y, -6));
        assertSame(Blocks.f_50652_, block(0, 70, -6));
        assertTrue(p.hasEffect(f_19610_));
        assertEquals(1, p.getEffect(f_19597_).getAmplifier());
        assertEquals(1, sounds(SoundEvents.f_11850_, 0.4f));
    }

    @Test
    void crossbearerTargetsWhispersEvery35TicksAndAttacksWithinReach() {
        fresh();
        // The creative player is still targeted. The whisper has sounded once by tick 69 and twice
        // at tick 70, 35 ticks apart.
        p.setCreative(true);
        var c = spawn(CROSSBEARER, 10.5);
        Game.tick(69);
        assertEquals(1, sounds(SoundEvents.f_12554_, 0));
        Game.tick(1);
        assertEquals(2, sounds(SoundEvents.f_12554_, 0));
        assertSame(p, c.m_5448_());
        assertTrue(p.hasEffect(f_19610_) && p.hasEffect(f_19597_));
        assertTrue(sounds(SoundEvents.f_11699_, 0) > 0);
        // Switching to survival makes its reach attack land on the next tick, taking at least 12
        // from 20.
        p.setCreative(false);
        Game.tick(1);
        assertTrue(p.m_21223_() <= 8);
    }

    @Test
    void timberStalkerChasesSurvivalPlayersBreaksLeavesSwingsEvery25AndCreaks() {
        fresh();
        // Raises the attribute and the health to 1000 so that repeated swings over the next 85 or
        // so ticks cannot end the test early.
        p.m_21051_(Attributes.f_22276_).m_22100_(1000);
        p.m_21153_(1000);
        p.setCreative(true);
        set(Blocks.f_50050_, 0, 64, 7);
        set(Blocks.f_50051_, 0, 65, 7);
        set(Blocks.f_50055_, 0, 66, 7);
        set(Blocks.f_50652_, 0, 68, 7);
        var t = spawn(THE_TIMBER_STALKER, 10.5);
        Game.tick(20);
        assertEquals(10.5, t.m_20189_());
        p.setCreative(false);
        // The first swing sound is the reference point: 24 ticks later there is still only one,
        // and the 25th tick brings the second.
        until(60, () -> sounds(SoundEvents.f_12630_, 0) == 1);
        for (int y = 64; y <= 66; y++) assertSame(Blocks.f_50016_, block(0, y, 7));
        assertSame(Blocks.f_50652_, block(0, 68, 7));
        Game.tick(24);
        assertEquals(1, sounds(SoundEvents.f_12630_, 0));
        Game.tick(1);
        assertEquals(2, sounds(SoundEvents.f_12630_, 0));
        assertEquals(1, p.getEffect(f_19599_).getAmplifier());
        Game.tick(60);
        // Plays the sound taken from the ground block's sound type under the player, and exactly
        // once over those 60 ticks.
        assertEquals(1, sounds(l.m_8055_(new BlockPos(0, 63, 0)).m_60827_().m_56776_(), 0));
    }

    @Test
    void falseTimberStalkerTakesASurvivalPlayerToTheBlightedWoods() {
        fresh();
        p.setCreative(true);
        var f = spawn(FALSE_TIMBER_STALKER, 10.5);
        // A creative player is ignored, so its z holds at 10.5 for 20 ticks.
        Game.tick(20);
        assertEquals(10.5, f.m_20189_());
        p.setCreative(false);
        until(60, () -> !f.m_6084_());
        // Once the player switches to survival, it vanishes within 60 ticks and moves the player
        // to the blighted woods level.
        assertSame(Game.SERVER.m_129880_(ModDimensions.BLIGHTED_WOODS_KEY), p.m_9236_());
        // The return point is stored in the player's nested "PlayerPersisted" tag: the start
        // position (0.5, 64, 0.5) and the overworld's id.
        CompoundTag at = p.getPersistentData().m_128469_("PlayerPersisted");
        assertEquals(List.of(0.5, 64.0, 0.5), List.of(at.m_128459_("abducted_x"), at.m_128459_("abducted_y"), at.m_128459_("abducted_z")));
        assertEquals("minecraft:overworld", at.getString("abducted_dim"));
        assertTrue(p.hasEffect(f_19604_));
    }

    @Test
    void decoyScaresOnceOnARightClickOrAHitThenVanishes35TicksLater() {
        fresh();
        var d = spawn(THE_DECOY, 2.5);
        // A right-click returns CONSUME and scares once: 2 damage, three effects and exactly four
        // sounds.
        assertEquals(InteractionResult.CONSUME, d.interact(p, InteractionHand.MAIN_HAND));
        assertEquals(18, p.m_21223_());
        assertTrue(p.hasEffect(f_216964_) && p.hasEffect(f_19610_) && p.hasEffect(f_19604_));
        assertEquals(4, l.sounds.size());
        // After that first scare, a hit and a second right-click change neither the health nor the
        // sound count.
        Host.attack(p, d);
        d.interact(p, InteractionHand.MAIN_HAND);
        assertEquals(18, p.m_21223_());
        assertEquals(4, l.sounds.size());
        // One tick later it has moved toward the player's z of 0.5. It is still alive at 34 ticks
        // after the scare and gone at 35.
        Game.tick(1);
        assertTrue(d.m_20189_() < 2.5);
        Game.tick(33);
        assertTrue(d.m_6084_());
        Game.tick(1);
        assertFalse(d.m_6084_());

        // A hit alone also triggers the scare, taking the player from 18 to 16.
        var hit = spawn(THE_DECOY, 2.5);
        Host.attack(p, hit);
        assertEquals(16, p.m_21223_());
    }

    @Test
    void theHeadlessHearsASwingChasesFastAndItsHitDarkens() {
        fresh();
        // The player calls p.m_20260_(true), so that it stays quiet while the headless is near.
        p.m_20260_(true);
        PrintStream err = System.err;
        var log = new ByteArrayOutputStream();
        // Captures standard error only while the mob spawns; the finally block restores it even if
        // spawning throws. The log names the block position, so 10.5 shows as 10.
        System.setErr(new PrintStream(log, true));
        HeadlessEntity h;
        try {
            h = spawn(THE_HEADLESS, 10.5);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("The Headless manifested at (0, 64, 10) in dimension minecraft:overworld"));
        Game.tick(5);
        // Five ticks with no swing leave it without a target and at its base speed of 0.22.
        assertNull(h.m_5448_());
        assertEquals(0.22, h.m_21051_(Attributes.f_22279_).getValue());
        // A swing by a creative player goes unheard for 3 ticks. The same swing in survival makes
        // it target the player within one tick, raises speed to 0.38 and plays one sound at pitch
        // 0.8.
        p.setCreative(true);
        p.m_6674_(InteractionHand.MAIN_HAND);
        Game.tick(3);
        assertEquals(0, sounds(SoundEvents.f_215762_, 0));
        p.setCreative(false);
        p.m_6674_(InteractionHand.MAIN_HAND);
        Game.tick(1);
        assertSame(p, h.m_5448_());
        assertTrue(h.m_5912_());
        assertEquals(0.38, h.m_21051_(Attributes.f_22279_).getValue());
        assertEquals(1, sounds(SoundEvents.f_215762_, 0.8f));
        until(60, () -> p.m_21223_() < 20);
        assertTrue(p.hasEffect(f_216964_));

        // Within 3 blocks it targets the player within one tick, with no swing needed.
        var close = spawn(THE_HEADLESS, 3.5);
        Game.tick(1);
        assertSame(p, close.m_5448_());
    }
}

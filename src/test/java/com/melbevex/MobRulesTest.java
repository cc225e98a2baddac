/*
 * Checks two rules across many mob types using MobsTest's shared player p and level l, which
 * MobsTest.fresh resets. The damage test builds bare entities and calls their hurt method with
 * chosen sources, then spawns five types ten blocks up to check that falling leaves them unharmed.
 * The lifetime test makes the player a spectator and counts ticks until each type leaves.
 */
package com.melbevex;

import static com.melbevex.entity.ModEntities.*;
import static net.minecraft.world.damagesource.DamageTypes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.standin.Host;

import org.junit.jupiter.api.Test;

/** The rules the mobs' jobs rest on: what hurts them, and how long each stays without a player. */
class MobRulesTest {

    @Test
    void mobsRefuseEveryHitOrTheirListedDamageAndFalls() {
        MobsTest.fresh();
        var l = MobsTest.l;
        // The || tries the direct damage only when the player's attack did not land, and
        // assertFalse needs both to fail. Any of these seven types taking either hit fails with
        // its id.
        for (var type : List.of(SHADOW_SILHOUETTE, BLIND_STALKER, BROKEN, THREADED_PUPPET, THE_MISSING, THE_FRACTURED, GRIDSTALKER)) {
            LivingEntity e = type.get().m_20615_(l);
            assertFalse(Host.attack(MobsTest.p, e) || e.m_6469_(l.damageSources().m_269425_(), 1), type.getId().toString());
        }

        // Index i in this list goes with the letter 'a' + i in the strings below, so a is index 0
        // and h is index 7.
        List<ResourceKey<DamageType>> types = List.of(f_268468_, f_268546_, f_268576_, f_268612_, f_268613_, f_268631_, f_268671_, f_268722_);
        // Each string lists the damage types that the mob refuses. For example, CRAWLER with
        // "cdegh" refuses indices 2, 3, 4, 6 and 7 and takes 0, 1 and 5, while "abcdefgh" refuses
        // all eight.
        Map.of(CRAWLER, "cdegh", BLIGHTED_TIMBER, "abcdefgh", THE_TIMBER_STALKER, "abcdefgh", FALSE_TIMBER_STALKER, "abcdefgh",
                THE_DECOY, "degh", CROSSBEARER, "abcdef").forEach((type, refused) -> {
            for (int i = 0; i < 8; i++) {
                LivingEntity e = type.get().m_20615_(l);
                // A new entity is built for each source so that one hit cannot affect the next.
                // indexOf('a' + i) searches by char code, and a result below 0 means the mob must
                // accept the hit.
                assertEquals(refused.indexOf('a' + i) < 0, e.m_6469_(new DamageSource(types.get(i), null), 1), type.getId() + " " + types.get(i));
            }
            // Each of these six must still take the same source that the first seven refused, so
            // none is simply immune to everything.
            assertTrue(type.get().m_20615_(l).m_6469_(l.damageSources().m_269425_(), 1));
        });
        assertFalse(CROSSBEARER.get().m_20615_(l).m_6469_(l.damageSources().m_269549_(), 1));

        // As a spectator, p is no valid player, so the fallers do not act on it while they drop.
        MobsTest.p.setSpectator(true);
        var fallers = List.of(CRAWLER, BLIGHTED_TIMBER, THE_TIMBER_STALKER, FALSE_TIMBER_STALKER, THE_DECOY);
        // Spawns the five types two apart in x at z 5, ten blocks above the ground at 64. After 30
        // ticks each must stand at 64 with its health unchanged.
        List<LivingEntity> fallen = fallers.stream().map(t -> (LivingEntity) MobsTest.spawn(t, 2 * fallers.indexOf(t), 74, 5)).toList();
        Game.tick(30);
        fallen.forEach(e -> assertEquals(e.m_21233_(), e.m_21223_(), e.toString()));
        assertTrue(fallen.stream().allMatch(e -> e.m_20186_() == 64));
    }

    @Test
    void eachMobLeavesAfterItsCountOfTicksWithoutAValidPlayer() {
        MobsTest.fresh();
        MobsTest.p.setSpectator(true);
        Map<LivingEntity, Integer> mobs = new HashMap<>();
        // Each type is mapped to the count of ticks it stays with no valid player: 300 for the
        // first five and 400 for the rest.
        Map.of(BROKEN, 300, THREADED_PUPPET, 300, CRAWLER, 300, THE_MIMIC, 300, GRIDSTALKER, 300, BLIGHTED_TIMBER, 400,
                CROSSBEARER, 400, THE_TIMBER_STALKER, 400, FALSE_TIMBER_STALKER, 400, THE_HEADLESS, 400)
                .forEach((type, count) -> mobs.put(MobsTest.spawn(type, 3 * mobs.size(), 64, 10), count));
        int ticked = 0;
        // Checks just either side of each limit: a 300-tick mob is alive at 300 and gone at 301.
        // ticked makes each Game.tick call advance only the difference, which is 300, 1, 99 and
        // then 1.
        for (int t : new int[] {300, 301, 400, 401}) {
            Game.tick(t - ticked);
            ticked = t;
            mobs.forEach((mob, count) -> assertEquals(t <= count, mob.m_6084_(), mob + " after " + t));
        }
    }
}

/*
 * Exercises the mod's handheld items for a fresh server player: the radio's right-click scan and
 * its repeating ping, the lantern's light block that follows the player, and the notebook's book
 * screen on the client. Each test gets its player from Game.freshPlayer, acts through Host.useItem
 * or by moving stacks between inventory slots and the offhand, and advances the server with
 * Game.tick. It then reads the outcome back from the sounds the level recorded and from block
 * states at fixed positions. The radio tests go through the radio helper, which keeps only the two
 * radio events, so other sounds cannot disturb the expected lists.
 */
package com.melbevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melbevex.entity.ModEntities;
import com.melbevex.item.ModItems;
import com.melbevex.sound.ModSounds;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraftforge.standin.Host;

import org.junit.jupiter.api.Test;

class ItemsTest {

    /** The radio sounds played in the level, as "path volume". */
    private static List<String> radio(Level level) {
        // Compares against the two registered radio events by identity and keeps their recorded
        // order. Each match becomes its location path plus its volume, so one full-volume
        // detection reads "some_one_is_here 1.0".
        return level.sounds.stream().filter(s -> s.sound() == ModSounds.RADIO_SOMEONE_IS_HERE.get() || s.sound() == ModSounds.RADIO_NO_ONE_HERE.get())
                .map(s -> s.sound().location().m_135815_() + " " + s.volume()).toList();
    }

    /**
     * Returns the entity so a caller can act on it later. Only the first of the three numbers
     * passed with the level varies, so the distances the tests speak of, such as 20.5 or 30.5, are
     * read along that axis.
     */
    private static Entity spawn(ServerLevel level, EntityType<?> type, double x) {
        Entity entity = type.m_20615_(level);
        entity.m_6034_(x, 64, 0.5);
        level.m_7967_(entity);
        return entity;
    }

    @Test
    void theRadioFindsAnomaliesOnARightClickAndPingsWhileHeld() {
        // The main-hand use finds the radio with no setup, so this relies on the fresh player's
        // selected slot 0 holding it. The right-click reports at volume 1.0, and 80 ticks later
        // the held radio pings the same mimic at 0.9.
        ServerPlayer player = Game.freshPlayer();
        ServerLevel level = player.m_284548_();
        spawn(level, ModEntities.THE_MIMIC.get(), 20.5);
        Host.useItem(player, InteractionHand.MAIN_HAND);
        assertEquals(List.of("some_one_is_here 1.0"), radio(level));
        Game.tick(80);
        assertEquals(List.of("some_one_is_here 1.0", "some_one_is_here 0.9"), radio(level));

        // Moves the stack to the offhand and clears slot 0 so the radio is held only once. The
        // next 80 ticks still add one ping, taking the count from 2 to 3.
        player.m_150109_().offhand = player.m_21205_();
        player.m_150109_().items.set(0, ItemStack.EMPTY);
        Game.tick(80);
        assertEquals(3, radio(level).size());

        // Slot 5 is not a held slot here, so 240 ticks, three ping periods of 80, add no sound and
        // the count stays 3.
        player.m_150109_().items.set(5, player.m_21206_());
        player.m_150109_().offhand = ItemStack.EMPTY;
        Game.tick(240);
        assertEquals(3, radio(level).size());
    }

    @Test
    void otherMobsAreNoOneAndThePingKeepsToThePlayersTicksAndRange() {
        // Compares right-click and ping results at each end of the distance rule. A timber stalker
        // 3 blocks away is no anomaly to the radio, so the right-click answers "no_one_here" at
        // 0.4, which is below the 0.9 ping level.
        ServerPlayer player = Game.freshPlayer();
        ServerLevel level = player.m_284548_();
        Entity stalker = spawn(level, ModEntities.THE_TIMBER_STALKER.get(), 3.5);
        Host.useItem(player, InteractionHand.MAIN_HAND);
        stalker.m_146870_();
        assertEquals(List.of("no_one_here 0.4"), radio(level));
        // Clears the recorded sounds so the second half's expected list starts empty.
        level.sounds.clear();

        // Beyond the ping's 26 blocks but within the right-click's 35.
        spawn(level, ModEntities.THE_MIMIC.get(), 30.5);
        Host.useItem(player, InteractionHand.MAIN_HAND);
        // The ping follows this counter on the player rather than the time since the right-click.
        // After setting it to 159, one tick gives only the right-click's sound and the next 80
        // give exactly one ping. The mimic at 30.5 is past the ping's reach, so the ping says
        // "no_one_here" at 0.3 while the right-click at 1.0 still found it.
        player.f_19797_ = 159;
        Game.tick(1);
        assertEquals(List.of("some_one_is_here 1.0"), radio(level));
        Game.tick(80);
        assertEquals(List.of("some_one_is_here 1.0", "no_one_here 0.3"), radio(level));
    }

    @Test
    void theLanternTogglesALightThatFollowsThePlayer() {
        // The first use turns the persistent "lantern_on" flag on and plays its sound once. The
        // light block only appears on the next tick, at level 15, one block above the player's
        // feet at (0, 64, 0).
        ServerPlayer player = Game.freshPlayer();
        ServerLevel level = player.m_284548_();
        player.m_150109_().items.set(0, new ItemStack(ModItems.DETECTIVE_LANTERN.get()));
        Host.useItem(player, InteractionHand.MAIN_HAND);
        assertTrue(player.getPersistentData().m_128471_("lantern_on"));
        assertEquals(1, level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_11942_).count());
        Game.tick(1);
        assertEquals(15, level.m_8055_(new BlockPos(0, 65, 0)).m_61143_(LightBlock.f_153657_));

        // After the player moves to x 4.5, a single tick both clears the old light at (0, 65, 0)
        // and places a new one at (4, 65, 0), so no stale light is left behind.
        player.m_6034_(4.5, 64, 0.5);
        Game.tick(1);
        assertTrue(level.m_8055_(new BlockPos(0, 65, 0)).m_60795_());
        assertTrue(level.m_8055_(new BlockPos(4, 65, 0)).m_60713_(Blocks.f_152480_));

        // A second use toggles the lantern off, and the light it left at x 4 goes on the following
        // tick.
        Host.useItem(player, InteractionHand.MAIN_HAND);
        Game.tick(1);
        assertTrue(level.m_8055_(new BlockPos(4, 65, 0)).m_60795_());
    }

    @Test
    void theLanternLightsNoBlockAndCleansUpWhenPutAway() {
        // Works from the offhand as well. At x 12.5, the stone placed at head height is kept
        // rather than replaced, so the lantern only lights a free space.
        ServerPlayer player = Game.freshPlayer();
        ServerLevel level = player.m_284548_();
        player.m_150109_().offhand = new ItemStack(ModItems.DETECTIVE_LANTERN.get());
        Host.useItem(player, InteractionHand.OFF_HAND);
        player.m_6034_(12.5, 64, 0.5);
        level.m_7731_(new BlockPos(12, 65, 0), Blocks.STONE.m_49966_(), 3);
        Game.tick(1);
        assertTrue(level.m_8055_(new BlockPos(12, 65, 0)).m_60713_(Blocks.STONE));
        // Puts back the block that the fresh level had there, so this spot does not affect later
        // tests.
        level.m_7731_(new BlockPos(12, 65, 0), Blocks.f_50016_.m_49966_(), 3);

        player.m_6034_(8.5, 64, 0.5);
        Game.tick(1);
        assertTrue(level.m_8055_(new BlockPos(8, 65, 0)).m_60713_(Blocks.f_152480_));
        // With the lantern stored in slot 7, which is not held, the light goes on the next tick.
        // The flag stays true, so returning the lantern to a hand brings the light back without
        // another use.
        player.m_150109_().items.set(7, player.m_21206_());
        player.m_150109_().offhand = ItemStack.EMPTY;
        Game.tick(1);
        assertTrue(level.m_8055_(new BlockPos(8, 65, 0)).m_60795_());
        assertTrue(player.getPersistentData().m_128471_("lantern_on"));

        // Dropped or stored in a chest, the lantern no longer ticks, and its light still goes.
        player.m_150109_().offhand = player.m_150109_().items.get(7);
        player.m_150109_().items.set(7, ItemStack.EMPTY);
        Game.tick(1);
        // Back in the offhand, the light returns at once. When the lantern is then gone from the
        // inventory altogether, the next tick still removes the light.
        assertTrue(level.m_8055_(new BlockPos(8, 65, 0)).m_60713_(Blocks.f_152480_));
        player.m_150109_().offhand = ItemStack.EMPTY;
        Game.tick(1);
        assertTrue(level.m_8055_(new BlockPos(8, 65, 0)).m_60795_());
    }

    @Test
    void theNotebookOpensTheDossierOnTheClient() {
        // Selecting slot 1 makes the main hand hold the notebook. A use by the server player plays
        // the page sound but opens no screen; only a use through the client's own player opens the
        // two-page book.
        ServerPlayer player = Game.freshPlayer();
        player.m_150109_().selected = 1;
        Minecraft client = Minecraft.m_91087_();
        // Clears any screen before and after the test, so a leftover book from an earlier run
        // cannot pass the null check, and this test leaves no screen for later ones.
        client.m_91152_(null);
        Host.useItem(player, InteractionHand.MAIN_HAND);
        assertNull(client.screen);
        assertEquals(1, player.m_284548_().sounds.stream().filter(s -> s.sound() == SoundEvents.f_11713_).count());

        Host.useItem(client.f_91074_, InteractionHand.MAIN_HAND);
        BookViewScreen.BookAccess book = ((BookViewScreen) client.screen).getBookAccess();
        assertEquals(2, book.getPageCount());
        // Page 0 names the investigator from the player's name, "Tester", with a formatting code
        // before it; page 1 holds the equipment crafting list.
        assertTrue(book.getPage(0).contains("Investigator:§r Tester"));
        assertTrue(book.getPage(1).contains("EQUIPMENT CRAFTS"));
        assertTrue(client.f_91073_.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11713_));
        client.m_91152_(null);
    }
}

/*
 * Drives the client side on the shared Game server: tests put screens up through the client
 * instance, press their buttons, render frames and compare the recorded draw calls, fog events,
 * shader fog state and camera angles with exact values. Config buttons are checked twice, through
 * the live DetectiveConfig values and through the text of the saved beyond_the_blur-common.toml.
 * Each test starts with Game.freshPlayer, and the AfterEach hook undoes what a test may have
 * changed on the client, so test order does not matter.
 */
package com.melbevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melbevex.client.gui.DetectiveConfigScreen;
import com.melbevex.config.DetectiveConfig;
import com.melbevex.entity.ModEntities;
import com.melbevex.entity.TheFracturedEntity;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.gui.GuiGraphics.Fill;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.client.event.ViewportEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientTest {

    /**
     * The one client instance, shared by all tests; its screen field, renderFrame result and
     * lastFogColor, lastRenderFog and lastCameraAngles records are what the assertions read.
     */
    private final Minecraft mc = Minecraft.m_91087_();

    /**
     * Runs after every test, failing ones included, so an open screen, f_92062_ left true or
     * edited config cannot reach the next test; saving last writes the defaults that freshPlayer
     * restored back to the toml file that press reads.
     */
    @AfterEach
    void closeScreenShowHudAndResetPlayerAndConfig() {
        mc.m_91152_(null);
        mc.f_91066_.f_92062_ = false;
        Game.freshPlayer();
        DetectiveConfig.SPEC.save();
    }

    @Test
    void pauseAndTitleScreensGetAConfigButtonThatOpensTheSettingsOverThem() {
        Game.freshPlayer();
        for (Screen screen : List.of(new PauseScreen(), new TitleScreen())) {
            mc.m_91152_(screen);
            Button button = (Button) screen.renderables().get(0);
            assertEquals(List.of(302, 5, 120, 20, "Beyond the Blur"),
                    List.of(button.x, button.y, button.width, button.height, button.getMessage().getString()));
            button.onPress();
            // the settings screen is another screen: its own five buttons and no config button
            List<AbstractWidget> widgets = assertInstanceOf(DetectiveConfigScreen.class, mc.screen).renderables();
            // Exactly five widgets proves the settings screen did not get an added button of its
            // own; the fifth one returns to the parent, and assertSame shows it is the very screen
            // instance that was open before, not a new one.
            assertEquals(5, widgets.size());
            ((Button) widgets.get(4)).onPress();
            assertSame(screen, mc.screen);
        }
    }

    @Test
    void theSettingsButtonsFlipAndCycleTheValuesSavingEachAndTheScreenDrawsThem() throws Exception {
        Game.freshPlayer();
        mc.m_91152_(new DetectiveConfigScreen(new PauseScreen()));
        // The widgets are copied once and the same objects are pressed again and again, so each
        // label must change on the widget itself; a screen that rebuilt its buttons on press would
        // leave these copies showing stale text.
        List<AbstractWidget> buttons = List.copyOf(mc.screen.renderables());
        press(buttons.get(0), "devMode = true", "Dev Mode (No Spawning): §aENABLED");
        press(buttons.get(0), "devMode = false", "Dev Mode (No Spawning): §cDISABLED");
        press(buttons.get(1), "enableAmbientSpawning = false", "Ambient Fog Spawning: §cDISABLED");
        press(buttons.get(1), "enableAmbientSpawning = true", "Ambient Fog Spawning: §aENABLED");
        for (int minutes : new int[] {30, 5, 10, 15, 20}) {
            press(buttons.get(2), "spawnIntervalMinutes = " + minutes, "Entity Spawn Timer: §e" + minutes + " min");
        }
        for (int minutes : new int[] {15, 3, 5, 10}) {
            press(buttons.get(3), "fakeSoundIntervalMinutes = " + minutes, "Fake Sound Timer: §e" + minutes + " min");
        }
        assertEquals(List.of(false, true, 20, 10), List.of(DetectiveConfig.DEV_MODE.get(), DetectiveConfig.ENABLE_AMBIENT_SPAWNING.get(),
                DetectiveConfig.SPAWN_INTERVAL_MINUTES.get(), DetectiveConfig.FAKE_SOUND_INTERVAL_MINUTES.get()));

        // With f_92062_ true the frame holds only the settings screen: a 0xC0101010 fill over the
        // whole 427 by 240 screen, the title at x 213 - 72 where 213 is 427 / 2 rounded down, then
        // one text per button in widget order.
        mc.f_91066_.f_92062_ = true; // the overlay left out
        List<Drawn> drawn = mc.renderFrame().drawn;
        assertEquals(new Fill(0, 0, 427, 240, 0xC0101010), drawn.get(0));
        assertEquals(new Text("Beyond the Blur Settings", 213 - 72, 12, 0xFFFFFF), drawn.get(1));
        assertEquals(buttons.stream().map(b -> b.getMessage().getString()).toList(),
                drawn.subList(2, drawn.size()).stream().map(d -> ((Text) d).text()).toList());
    }

    /**
     * The whole config file is read after every single press, so a value that only reached disk
     * when the screen closed would fail here; the label check uses the same widget that was
     * pressed.
     */
    private static void press(AbstractWidget button, String saved, String label) throws Exception {
        ((Button) button).onPress();
        assertTrue(Files.readString(Path.of("config", "beyond_the_blur-common.toml")).contains(saved), saved);
        assertEquals(label, button.getMessage().getString());
    }

    @Test
    void intervalsEditedOutsideTheirCyclesGoToTheFirstValue() {
        Game.freshPlayer();
        DetectiveConfig.SPAWN_INTERVAL_MINUTES.set(7);
        DetectiveConfig.FAKE_SOUND_INTERVAL_MINUTES.set(7);
        mc.m_91152_(new DetectiveConfigScreen(null));
        ((Button) mc.screen.renderables().get(2)).onPress();
        ((Button) mc.screen.renderables().get(3)).onPress();
        assertEquals(List.of(5, 3), List.of(DetectiveConfig.SPAWN_INTERVAL_MINUTES.get(), DetectiveConfig.FAKE_SOUND_INTERVAL_MINUTES.get()));
    }

    @Test
    void theVhsOverlayDrawsTintScanlinesTrackingBarStaticAndItsTexts() {
        ServerPlayer player = Game.freshPlayer();
        player.m_284548_().setDayTime(2 * 24000 + 100);
        // 73300 ticks at 20 per second is 3665 s, which is 1 h 1 min 5 s and gives the "01:01:05"
        // counter; 146600 % 360 is 80, and 80 - 40 puts the bar at y 40.
        player.f_19797_ = 73300; // 3665 s of play; the tracking bar at (73300 * 2) % 360 - 40 = 40
        // The wall clock is read before and after the frame, so a minute that turns over while the
        // frame draws still matches one of the two strings.
        DateTimeFormatter clock = DateTimeFormatter.ofPattern("HH:mm");
        String before = LocalTime.now().format(clock);
        List<Drawn> drawn = mc.renderFrame().drawn;
        String after = LocalTime.now().format(clock);

        // 107 draws are one tint, 80 scanlines, 2 bar fills, 20 static dots and 4 texts, in that
        // order; the indices below depend on this order.
        assertEquals(107, drawn.size());
        assertEquals(new Fill(0, 0, 427, 240, 0x0E201B15), drawn.get(0));
        // Scanlines are one pixel high every 3 pixels, so i from 0 to 79 covers y 0 to 237 of the
        // 240-pixel height.
        for (int i = 0; i < 80; i++) {
            assertEquals(new Fill(0, 3 * i, 427, 3 * i + 1, 0x1A000000), drawn.get(1 + i));
        }
        assertEquals(List.of(new Fill(0, 37, 427, 44, 0x0EFFFFFF), new Fill(0, 40, 427, 41, 0x22FFFFFF)), drawn.subList(81, 83));
        // Dot positions vary between frames, so only their bounds, their 1 by 1 size and their
        // colour are checked.
        for (Drawn dot : drawn.subList(83, 103)) {
            Fill f = (Fill) dot;
            assertTrue(f.x1() >= 0 && f.x1() < 427 && f.y1() >= 0 && f.y1() < 240, f.toString());
            assertEquals(new Fill(f.x1(), f.y1(), f.x1() + 1, f.y1() + 1, 0x18FFFFFF), f);
        }
        String time = ((Text) drawn.get(104)).text();
        assertTrue(time.equals(before) || time.equals(after), time);
        assertEquals(List.of(new Text("REC", 16, 16, -1), new Text(time, 427 - 30 - 16, 16, -1),
                new Text("16.10.1989", 16, 216, -1), new Text("01:01:05", 427 - 48 - 16, 216, -1)), drawn.subList(103, 107));
    }

    @Test
    void noOverlayWithTheHudHiddenOrWithoutAPlayer() {
        Game.freshPlayer();
        mc.f_91066_.f_92062_ = true;
        assertEquals(List.of(), mc.renderFrame().drawn);
        mc.f_91066_.f_92062_ = false;
        mc.f_91074_ = null;
        assertEquals(List.of(), mc.renderFrame().drawn);
    }

    @Test
    void inAirTheFogIsDarkAndEndsTwelveBlocksAway() {
        Game.freshPlayer();
        mc.renderFrame();
        ViewportEvent.ComputeFogColor color = mc.lastFogColor;
        assertEquals(List.of(0.08f, 0.1f, 0.14f), List.of(color.getRed(), color.getGreen(), color.getBlue()));
        ViewportEvent.RenderFog fog = mc.lastRenderFog;
        assertTrue(fog.isCanceled());
        assertEquals(List.of(1f, 12f, FogShape.SPHERE), List.of(fog.getNearPlaneDistance(), fog.getFarPlaneDistance(), fog.getFogShape()));
        assertEquals(List.of(1f, 12f, FogShape.SPHERE),
                List.of(RenderSystem.getShaderFogStart(), RenderSystem.getShaderFogEnd(), RenderSystem.getShaderFogShape()));
    }

    @Test
    void underWaterTheFogIsLeftAlone() {
        // The block placed at (0, 65, 0) surrounds the eyes of a player standing at y 64 (eye
        // height 65.62), so the fog type becomes WATER; the event then stays uncancelled and the
        // fog end stays at 96.
        ServerLevel level = Game.freshPlayer().m_284548_();
        BlockPos eyes = new BlockPos(0, 65, 0);
        level.m_7731_(eyes, Blocks.f_49990_.m_49966_(), 3);
        try {
            mc.renderFrame();
            assertEquals(FogType.WATER, mc.lastRenderFog.getType());
            assertFalse(mc.lastRenderFog.isCanceled());
            assertEquals(96f, RenderSystem.getShaderFogEnd());
        } finally {
            // The level belongs to the shared server, so the cell is set back to f_50016_ even
            // when an assertion fails; otherwise later tests would render from inside this block.
            level.m_7731_(eyes, Blocks.f_50016_.m_49966_(), 3);
        }
    }

    @Test
    void aFracturedWithinTwelveBlocksTurnsTheCameraAndThePlayerToIt() {
        ServerPlayer player = Game.freshPlayer();
        // 5 blocks toward -x and +z (yaw 45), its eye point as high above the player's eyes as it is far (pitch -45)
        add(player, -5, 64 + 1.62 + Math.hypot(5, 5) - 2.2, 5);
        mc.renderFrame();
        assertEquals(45, mc.lastCameraAngles.getYaw(), 1e-3);
        assertEquals(-45, mc.lastCameraAngles.getPitch(), 1e-3);
        assertEquals(45, mc.f_91074_.m_146908_(), 1e-3);
        assertEquals(-45, mc.f_91074_.m_146909_(), 1e-3);
    }

    @Test
    void aFracturedBeyondTwelveBlocksLeavesTheCameraAlone() {
        ServerPlayer player = Game.freshPlayer();
        // the player's box grown by 12 ends at z 12.8; the Fractured's (1.2 wide) starts at 12.9
        add(player, 0, 64, 13);
        mc.renderFrame();
        // Yaw, pitch and the player's yaw all stay at 0, the facing a freshly joined player starts
        // with.
        assertEquals(List.of(0f, 0f, 0f), List.of(mc.lastCameraAngles.getYaw(), mc.lastCameraAngles.getPitch(), mc.f_91074_.m_146908_()));
    }

    /**
     * Only x and z are taken relative to the player; y is absolute, so callers pass full heights
     * such as 64.
     */
    private static void add(ServerPlayer player, double dx, double y, double dz) {
        TheFracturedEntity fractured = ModEntities.THE_FRACTURED.get().m_20615_(player.m_284548_());
        fractured.m_6034_(player.m_20185_() + dx, y, player.m_20189_() + dz);
        player.m_284548_().m_7967_(fractured);
    }
}

/*
 * Offers an in-game settings screen over DetectiveConfig. Building the screen adds five stacked
 * buttons, four of which change a config value. Each of those writes the new value, saves SPEC at
 * once and relabels itself. Done returns to the screen that opened this one.
 */
package com.melbevex.client.gui;

import com.melbevex.config.DetectiveConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class DetectiveConfigScreen extends Screen {

	/**
	 * The screen Done returns to.
	 */
	private final Screen lastScreen;

	public DetectiveConfigScreen(Screen lastScreen) {
		super(Component.m_237113_("Beyond the Blur Settings"));
		this.lastScreen = lastScreen;
	}

	@Override
	protected void m_7856_() {
		// Half of f_96543_ centres every button; from startY 35 with 24 spacing the rows sit at
		// 35, 59, 83 and 107, and Done at 136.
		int centerX = this.f_96543_ / 2;
		int startY = 35;
		int buttonWidth = 220;
		int buttonHeight = 20;
		int spacing = 24;

		// 1. Dev Mode (no spawning)
		this.m_142416_(Button.m_253074_(
			getToggleText("Dev Mode (No Spawning)", DetectiveConfig.DEV_MODE.get()),
			button -> {
				DetectiveConfig.DEV_MODE.set(!DetectiveConfig.DEV_MODE.get());
				// Saving right after each set keeps the config file in step with every click.
				DetectiveConfig.SPEC.save();
				// Labels are built once when the button is made, so they must be rebuilt here to
				// show the new state.
				button.m_93666_(getToggleText("Dev Mode (No Spawning)", DetectiveConfig.DEV_MODE.get()));
			}
		).m_252987_(centerX - buttonWidth / 2, startY, buttonWidth, buttonHeight).m_253136_());

		// 2. Ambient Spawning (fog encounters)
		this.m_142416_(Button.m_253074_(
			getToggleText("Ambient Fog Spawning", DetectiveConfig.ENABLE_AMBIENT_SPAWNING.get()),
			button -> {
				DetectiveConfig.ENABLE_AMBIENT_SPAWNING.set(!DetectiveConfig.ENABLE_AMBIENT_SPAWNING.get());
				DetectiveConfig.SPEC.save();
				button.m_93666_(getToggleText("Ambient Fog Spawning", DetectiveConfig.ENABLE_AMBIENT_SPAWNING.get()));
			}
		).m_252987_(centerX - buttonWidth / 2, startY + spacing, buttonWidth, buttonHeight).m_253136_());

		// 3. Entity Spawn Timer
		this.m_142416_(Button.m_253074_(
			Component.m_237113_("Entity Spawn Timer: §e" + DetectiveConfig.SPAWN_INTERVAL_MINUTES.get() + " min"),
			button -> {
				int val = DetectiveConfig.SPAWN_INTERVAL_MINUTES.get();
				// Cycles 5, 10, 15, 20, 30 and back to 5; any value outside the cycle, such as 7,
				// resets to 5.
				int newVal = (val == 5) ? 10 : (val == 10) ? 15 : (val == 15) ? 20 : (val == 20) ? 30 : 5;
				DetectiveConfig.SPAWN_INTERVAL_MINUTES.set(newVal);
				DetectiveConfig.SPEC.save();
				button.m_93666_(Component.m_237113_("Entity Spawn Timer: §e" + newVal + " min"));
			}
		).m_252987_(centerX - buttonWidth / 2, startY + spacing * 2, buttonWidth, buttonHeight).m_253136_());

		// 4. Fake Sound Timer
		this.m_142416_(Button.m_253074_(
			Component.m_237113_("Fake Sound Timer: §e" + DetectiveConfig.FAKE_SOUND_INTERVAL_MINUTES.get() + " min"),
			button -> {
				int val = DetectiveConfig.FAKE_SOUND_INTERVAL_MINUTES.get();
				// Cycles 3, 5, 10, 15 and back to 3; values outside the cycle reset to 3.
				int newVal = (val == 3) ? 5 : (val == 5) ? 10 : (val == 10) ? 15 : 3;
				DetectiveConfig.FAKE_SOUND_INTERVAL_MINUTES.set(newVal);
				DetectiveConfig.SPEC.save();
				button.m_93666_(Component.m_237113_("Fake Sound Timer: §e" + newVal + " min"));
			}
		).m_252987_(centerX - buttonWidth / 2, startY + spacing * 3, buttonWidth, buttonHeight).m_253136_());

		// Done
		this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> this.f_96541_.m_91152_(this.lastScreen))
			.m_252987_(centerX - buttonWidth / 2, startY + spacing * 4 + 5, buttonWidth, buttonHeight).m_253136_());
	}

	private Component getToggleText(String name, boolean enabled) {
		// §a shows ENABLED in green and §c shows DISABLED in red.
		return Component.m_237113_(name + ": " + (enabled ? "§aENABLED" : "§cDISABLED"));
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		// The background is drawn first so the title and widgets are painted over it.
		this.m_280273_(guiGraphics);
		// Draws the title centred at y 12, above the first button row at 35.
		guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
		// The parent call draws the buttons last, on top.
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
	}
}

package com.melbevex.client;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge-bus, client-only subscriber so the overlay is drawn after the normal HUD every frame.
 */
@Mod.EventBusSubscriber(modid = "beyond_the_blur", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VhsOverlayHandler {

	private static final Random RANDOM = new Random();

	@SubscribeEvent
	public static void onRenderGui(RenderGuiEvent.Post event) {
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer player = mc.f_91074_;

		// Skip when no player exists or the HUD is hidden, so screenshots with the HUD off stay
		// clean.
		if (player != null && !mc.f_91066_.f_92062_) {
			GuiGraphics guiGraphics = event.getGuiGraphics();
			int width = event.getWindow().m_85445_();
			int height = event.getWindow().m_85446_();
			Font font = mc.f_91062_;

			// 1. Translucent dark tint over the whole screen
			guiGraphics.m_280509_(0, 0, width, height, 0x0E201B15);

			// 2. Scanlines (The horizontal black lines)
			for (int y = 0; y < height; y += 3) {
				guiGraphics.m_280509_(0, y, width, y + 1, 0x1A000000); // Semi-transparent black
			}

			// 3. The Tracking Bar (A moving laggy line)
			int trackY = ((player.f_19797_ * 2) % (height + 120)) - 40;
			if (trackY >= 0 && trackY < height) {
				// Creates the slight "lag shadow" above and below the main line
				guiGraphics.m_280509_(0, Math.max(0, trackY - 3), width, Math.min(height, trackY + 4), 0x0EFFFFFF);
				guiGraphics.m_280509_(0, trackY, width, trackY + 1, 0x22FFFFFF);
			}

			// 4. Tiny random static dots
			for (int i = 0; i < 20; i++) {
				// Fresh positions each frame give flickering static; nextInt needs width and
				// height above zero.
				int rx = RANDOM.nextInt(width);
				int ry = RANDOM.nextInt(height);
				guiGraphics.m_280509_(rx, ry, rx + 1, ry + 1, 0x18FFFFFF);
			}

			// 5. The HUD Text
			
			// Top Left: REC
			String recText = "REC";
			guiGraphics.m_280056_(font, recText, 16, 16, 0xFFFFFFFF, true);

			// Top Right: Time (HH:mm)
			LocalTime time = LocalTime.now();
			// Wall-clock time of the client machine, not game time.
			String timeText = time.format(DateTimeFormatter.ofPattern("HH:mm"));
			guiGraphics.m_280056_(font, timeText, width - font.m_92895_(timeText) - 16, 16, 0xFFFFFFFF, true);

			// Bottom Left: VHS Date (starts at 14.10.1989, advanced by game days)
			long dayCount = player.m_9236_() != null ? player.m_9236_().m_46468_() / 24000L : 0;
			LocalDate loreDate = LocalDate.of(1989, 10, 14).plusDays(dayCount);
			String dateText = loreDate.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
			guiGraphics.m_280056_(font, dateText, 16, height - 24, 0xFFFFFFFF, true);

			// Bottom Right: Play Timer (HH:MM:SS)
			int totalSec = player.f_19797_ / 20;
			int hours = totalSec / 3600;
			int mins = (totalSec % 3600) / 60;
			int secs = totalSec % 60;
			String timerText = String.format("%02d:%02d:%02d", hours, mins, secs);
			guiGraphics.m_280056_(font, timerText, width - font.m_92895_(timerText) - 16, height - 24, 0xFFFFFFFF, true);
		}
	}
}

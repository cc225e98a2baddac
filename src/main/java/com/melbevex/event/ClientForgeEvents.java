/*
 * Adds client-only behaviour through two static handlers on the Forge event bus; the two share no
 * state. The first runs after the pause or title screen is set up. It adds a "Beyond the Blur"
 * button near the top-right corner, and the button opens DetectiveConfigScreen. The second runs on
 * each camera-angle computation. When a TheFracturedEntity is near the local player, it turns the
 * view toward a point 2.2 above that entity and writes the same yaw and pitch to the player.
 */
package com.melbevex.event;

import com.melbevex.client.gui.DetectiveConfigScreen;
import com.melbevex.entity.TheFracturedEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "beyond_the_blur", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientForgeEvents {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // Only add the config button to PauseScreen and TitleScreen
        if (event.getScreen() instanceof PauseScreen || event.getScreen() instanceof TitleScreen) {
            // For a screen width of 320, x = 320 - 120 - 5 = 195, so the 120-wide button ends 5
            // pixels from the right edge and sits 5 pixels from the top; width is read on every
            // initialisation, so the position follows the current size.
            int screenWidth = event.getScreen().f_96543_;
            int buttonWidth = 120;
            int buttonHeight = 20;
            int x = screenWidth - buttonWidth - 5;
            int y = 5;

            // The screen the button sits on is passed to DetectiveConfigScreen when the button is
            // pressed.
            Button configBtn = Button.m_253074_(Component.m_237113_("Beyond the Blur"), (button) -> {
                Minecraft.m_91087_().m_91152_(new DetectiveConfigScreen(event.getScreen()));
            }).m_252987_(x, y, buttonWidth, buttonHeight).m_253136_();

            event.addListener(configBtn);
        }
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // With no player or level there is no world to look into, so the camera is left untouched
        // on menus.
        if (player == null || mc.f_91073_ == null) return;

        AABB searchArea = player.m_20191_().m_82400_(12.0);
        List<TheFracturedEntity> entities = mc.f_91073_.m_45976_(TheFracturedEntity.class, searchArea);

        if (!entities.isEmpty()) {
            // Lock the camera onto the entity when it is nearby
            TheFracturedEntity monster = entities.get(0);
            // The vertical offset adds 2.2 to the entity's m_20186_ but subtracts the player's
            // m_20188_, so the aim point is measured from a different height on each side.
            Vec3 lookVec = new Vec3(monster.m_20185_() - player.m_20185_(),
                    monster.m_20186_() + 2.2 - player.m_20188_(),
                    monster.m_20189_() - player.m_20189_());
            double hDist = Math.sqrt(lookVec.f_82479_ * lookVec.f_82479_ + lookVec.f_82481_ * lookVec.f_82481_);

            // Target 10 blocks along +X (dx 10, dz 0): atan2(0, 10) = 0°, yaw = -90; target along
            // +Z (dx 0, dz 10): atan2 = 90°, yaw = 0.
            float yaw = (float) (Math.atan2(lookVec.f_82481_, lookVec.f_82479_) * (180F / Math.PI)) - 90F;
            // Target 5 up and 5 away horizontally: atan2(5, 5) = 45°, so pitch = -45; a target
            // above gives a negative pitch.
            float pitch = (float) -(Math.atan2(lookVec.f_82480_, hDist) * (180F / Math.PI));

            // The event sets only the angles used for this frame; writing them to the player too
            // keeps the forced direction from frame to frame while the entity stays in range.
            event.setYaw(yaw);
            event.setPitch(pitch);

            // Hard lock player camera stance
            player.m_146922_(yaw);
            player.m_146926_(pitch);
        }
    }
}

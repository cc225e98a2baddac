package com.melbevex.event;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "beyond_the_blur", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class FogEventHandler {

    /**
     * This runs for every fog colour computation, so the colour is fixed regardless of biome or
     * time of day.
     */
    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        // Sets the sky/fog background color to a very dark, cold shade
        event.setRed(0.08f);
        event.setGreen(0.1f);
        event.setBlue(0.14f);
    }

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        // Only apply our fog when the camera is not inside a fog-producing environment
        // (like lava, water, powder snow etc)
        if (event.getType() == FogType.NONE) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player == null) return;

            // Fixed fog range: 1.0 near plane distance, 12.0 blocks far plane distance
            float fogStart = 1.0f;
            float fogEnd = 12.0f;

            // Apply to Render Fog Event
            event.setNearPlaneDistance(fogStart);
            event.setFarPlaneDistance(fogEnd);
            event.setFogShape(FogShape.SPHERE);

            // Apply directly to shader values
            RenderSystem.setShaderFogStart(fogStart);
            RenderSystem.setShaderFogEnd(fogEnd);
            RenderSystem.setShaderFogShape(FogShape.SPHERE);

            // Cancel vanilla fog modification
            event.setCanceled(true);
        }
    }
}

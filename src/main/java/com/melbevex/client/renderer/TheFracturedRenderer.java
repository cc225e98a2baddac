/*
 * Renders The Fractured through GeckoLib with TheFracturedModel, a cutout render type and an
 * attached FracturedEyeLayer. Each render call draws a fresh random offset and tilt and applies
 * them between m_85836_ and m_85849_ before the inherited render, so the model shakes from frame
 * to frame.
 */
package com.melbevex.client.renderer;

import com.melbevex.client.model.TheFracturedModel;
import com.melbevex.entity.TheFracturedEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Random;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TheFracturedRenderer extends GeoEntityRenderer<TheFracturedEntity> {

    /**
     * One unseeded Random is shared by every entity this renderer draws, so the jitter cannot be
     * repeated.
     */
    private final Random random = new Random();

    public TheFracturedRenderer(EntityRendererProvider.Context renderer) {
        super(renderer, new TheFracturedModel());
        addRenderLayer(new FracturedEyeLayer(this));
    }

    @Override
    public RenderType getRenderType(TheFracturedEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110458_(texture);
    }

    @Override
    public void m_7392_(TheFracturedEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // Glitch Jitter
        float shakeX = (random.nextFloat() - 0.5f) * 0.14f;
        // Each axis offset is (r - 0.5) * 0.14 with r in [0, 1), which puts it in [-0.07, 0.07).
        // For example, r = 0.9 gives an offset of 0.056.
        float shakeY = (random.nextFloat() - 0.5f) * 0.14f;
        float shakeZ = (random.nextFloat() - 0.5f) * 0.14f;
        poseStack.m_252880_(shakeX, shakeY, shakeZ);

        // This uses the same pattern scaled by 8, so the value lies in [-4, 4). For example, r =
        // 0.25 gives -2.
        float rotationJitter = (random.nextFloat() - 0.5f) * 8f;
        // Rotates about +Z after the offset, so it turns around the shifted origin.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotationJitter));

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        // This pairs with m_85836_ above, so the random offset and tilt are limited to this one
        // draw and do not build up across frames.
        poseStack.m_85849_();
    }
}

package com.melbevex.client.renderer;

import com.melbevex.client.model.TimberStalkerModel;
import com.melbevex.entity.TimberStalkerEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders the Timber Stalker through GeckoLib with TimberStalkerModel and sets f_114477_ to 0.60F.
 * The render override only wraps the inherited call between m_85836_ and m_85849_, with no
 * transform of its own.
 */
public class TimberStalkerRenderer extends GeoEntityRenderer<TimberStalkerEntity> {

    public TimberStalkerRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TimberStalkerModel());
        this.f_114477_ = 0.60F; // Shadow size
    }

    @Override
    public void m_7392_(TimberStalkerEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Nothing is applied between this call and super, so the pair only brackets the inherited
        // render and must stay matched.
        poseStack.m_85836_();

        // Render
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        poseStack.m_85849_();
    }
}

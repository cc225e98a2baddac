/*
 * Renders the False Timber Stalker through GeckoLib with FalseTimberStalkerModel and sets
 * f_114477_ to 0.60F. The render override only wraps the inherited call between m_85836_ and
 * m_85849_, with no transform of its own.
 */
package com.melbevex.client.renderer;

import com.melbevex.client.model.FalseTimberStalkerModel;
import com.melbevex.entity.FalseTimberStalkerEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FalseTimberStalkerRenderer extends GeoEntityRenderer<FalseTimberStalkerEntity> {

    public FalseTimberStalkerRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new FalseTimberStalkerModel());
        this.f_114477_ = 0.60F; 
    }

    @Override
    public void m_7392_(FalseTimberStalkerEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Nothing is applied between this call and super, so the pair only brackets the inherited
        // render and must stay matched.
        poseStack.m_85836_();

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        poseStack.m_85849_();
    }
}

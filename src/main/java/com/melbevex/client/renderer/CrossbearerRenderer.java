/*
 * Renders the Crossbearer through GeckoLib with CrossbearerModel and a 0.60F value in f_114477_. A
 * 1.75x uniform scale is applied to the pose stack before the inherited render call, inside an
 * m_85836_/m_85849_ pair.
 */
package com.melbevex.client.renderer;

import com.melbevex.client.model.CrossbearerModel;
import com.melbevex.entity.CrossbearerEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CrossbearerRenderer extends GeoEntityRenderer<CrossbearerEntity> {

    public CrossbearerRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CrossbearerModel());
        this.f_114477_ = 0.60F; // Shadow size
    }

    @Override
    public void m_7392_(CrossbearerEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // --- SIZE CONTROL ---
        // 1.75F = 1.75x the model size.
        float scale = 1.75F; 
        
        // The scale is applied before super so that everything the inherited render draws picks it
        // up. For example, a model 1 block wide is drawn 1.75 blocks wide.
        poseStack.m_85841_(scale, scale, scale);

        // Render
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        poseStack.m_85849_();
    }
}

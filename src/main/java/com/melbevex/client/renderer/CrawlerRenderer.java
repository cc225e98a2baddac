/*
 * Renders the Crawler through GeckoLib with CrawlerModel. The render type is replaced with a
 * cutout one built from the entity texture. The inherited render call is wrapped between m_85836_
 * and m_85849_, with a uniform scale applied before it.
 */
package com.melbevex.client.renderer;

import com.melbevex.client.model.CrawlerModel;
import com.melbevex.entity.CrawlerEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CrawlerRenderer extends GeoEntityRenderer<CrawlerEntity> {

    public CrawlerRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CrawlerModel());
    }

    @Override
    public RenderType getRenderType(CrawlerEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // Cutout render type, no transparency
        return RenderType.m_110458_(texture);
    }

    @Override
    public void m_7392_(CrawlerEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // This call must stay paired with the m_85849_ below, so the scale applied in between only
        // affects this entity's draw.
        poseStack.m_85836_();
        
        // 1.0F keeps the model's own size
        float scale = 1.0F; 
        
        // At 1.0F nothing changes size: a model 2 blocks tall stays 2 blocks tall. Setting scale
        // to 1.5F would draw it 3 blocks tall.
        poseStack.m_85841_(scale, scale, scale);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}

/*
 * Draws the Broken mob with a standard mob renderer. The model is baked from
 * BrokenModel.LAYER_LOCATION, and a BrokenEyesLayer is attached in the constructor. Every entity
 * gets one fixed texture, and m_7546_ enlarges the model before it is drawn.
 */
package com.melbevex.client.renderer;

import com.melbevex.client.model.BrokenModel;
import com.melbevex.entity.BrokenEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BrokenRenderer extends MobRenderer<BrokenEntity, BrokenModel<BrokenEntity>> {
    
    private static final ResourceLocation TEXTURE = new ResourceLocation("beyond_the_blur", "textures/entity/broken.png");

    public BrokenRenderer(EntityRendererProvider.Context context) {
        // The 0.5f is the shadow radius that MobRenderer takes as its third argument.
        super(context, new BrokenModel<>(context.m_174023_(BrokenModel.LAYER_LOCATION)), 0.5f); 
        // The layer receives this renderer as its parent, and it is added once for each renderer
        // instance.
        this.m_115326_(new BrokenEyesLayer(this));
    }

    @Override
    protected void m_7546_(BrokenEntity entity, PoseStack poseStack, float partialTickTime) {
        // Render 1.4x the model size
        poseStack.m_85841_(1.4F, 1.4F, 1.4F);
    }

    @Override
    public ResourceLocation m_5478_(BrokenEntity entity) {
        return TEXTURE;
    }
}

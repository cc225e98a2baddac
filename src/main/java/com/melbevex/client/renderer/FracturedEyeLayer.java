/*
 * A GeckoLib render layer for The Fractured. It looks up a bone named "Eye" in the renderer's
 * model and draws that bone and its children again, using a fixed eye texture in a cutout render
 * type. TheFracturedRenderer attaches it, so it shares that renderer's pose stack and light value.
 */
package com.melbevex.client.renderer;

import com.melbevex.entity.TheFracturedEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Optional;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class FracturedEyeLayer extends GeoRenderLayer<TheFracturedEntity> {
    
    private static final ResourceLocation EYE_TEXTURE = new ResourceLocation("beyond_the_blur", "textures/entity/creepy_eye.png");

    public FracturedEyeLayer(GeoRenderer<TheFracturedEntity> entityRendererIn) {
        super(entityRendererIn);
    }

    @Override
    public void render(PoseStack poseStack, TheFracturedEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        
        // Find the bone named "Eye" in the model
        Optional<GeoBone> eyeBone = getGeoModel().getBone("Eye");
        
        // If the model has no "Eye" bone, the layer draws nothing, so renaming that bone in the
        // model turns the layer off.
        if (eyeBone.isPresent()) {
            // Re-render the eye bone with the eye texture
            RenderType cutoutRender = RenderType.m_110458_(EYE_TEXTURE);
            
            // The vertex buffer is taken from bufferSource for the new cutout type, not from the
            // buffer passed in, which belongs to the main render type. The incoming packedOverlay
            // is not used; OverlayTexture.f_118083_ is passed instead. The four 1f colour values
            // leave the texture's colours and alpha unchanged.
            getRenderer().renderRecursively(
                poseStack, 
                animatable, 
                eyeBone.get(), 
                cutoutRender, 
                bufferSource, 
                bufferSource.m_6299_(cutoutRender), 
                true, 
                partialTick, 
                packedLight, 
                OverlayTexture.f_118083_, 
                1f, 1f, 1f, 1f
            );
        }
    }
}

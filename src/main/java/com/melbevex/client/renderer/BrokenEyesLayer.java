/*
 * Supplies an EyesLayer for the Broken mob. Its render type is built from the same texture path
 * that BrokenRenderer uses as the mob's main texture, and EyesLayer draws the parent model again
 * with it.
 */
package com.melbevex.client.renderer;

import com.melbevex.client.model.BrokenModel;
import com.melbevex.entity.BrokenEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class BrokenEyesLayer extends EyesLayer<BrokenEntity, BrokenModel<BrokenEntity>> {
    
    // The glowing layer
    private static final RenderType EYES = RenderType.m_110488_(new ResourceLocation("beyond_the_blur", "textures/entity/broken.png"));

    public BrokenEyesLayer(RenderLayerParent<BrokenEntity, BrokenModel<BrokenEntity>> parent) {
        super(parent);
    }

    /**
     * Returns the shared constant, so every call gives the same render type whatever entity is
     * being drawn.
     */
    @Override
    public RenderType m_5708_() {
        return EYES;
    }
}

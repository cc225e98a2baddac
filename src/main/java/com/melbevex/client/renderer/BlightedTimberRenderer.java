package com.melbevex.client.renderer;

import com.melbevex.client.model.BlightedTimberModel;
import com.melbevex.entity.BlightedTimberEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with default rendering apart from a custom shadow size. The splayed shoulders
 * and leg swing come from BlightedTimberModel.
 */
public class BlightedTimberRenderer extends GeoEntityRenderer<BlightedTimberEntity> {

    public BlightedTimberRenderer(EntityRendererProvider.Context renderManager) {
        // The model supplies the geometry and limb movement; the renderer adds nothing to it.
        super(renderManager, new BlightedTimberModel());
        // Radius in blocks.
        this.f_114477_ = 0.5f; // Shadow size
    }
}

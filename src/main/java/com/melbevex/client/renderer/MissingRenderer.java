package com.melbevex.client.renderer;

import com.melbevex.client.model.MissingModel;
import com.melbevex.entity.MissingEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with default rendering apart from a custom shadow size. The limb overrides
 * live in MissingModel.
 */
public class MissingRenderer extends GeoEntityRenderer<MissingEntity> {

    public MissingRenderer(EntityRendererProvider.Context renderManager) {
        // The shadow radius is set after super so it replaces the default.
        super(renderManager, new MissingModel());
        // Radius in blocks.
        this.f_114477_ = 0.5f; // Shadow size
    }
}

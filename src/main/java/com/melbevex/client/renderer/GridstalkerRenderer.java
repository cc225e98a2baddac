package com.melbevex.client.renderer;

import com.melbevex.client.model.GridstalkerModel;
import com.melbevex.entity.GridstalkerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer with default rendering apart from a custom shadow size. The arm and leg swing
 * is driven by GridstalkerModel.
 */
public class GridstalkerRenderer extends GeoEntityRenderer<GridstalkerEntity> {

    public GridstalkerRenderer(EntityRendererProvider.Context renderManager) {
        // Set after super so this shadow value, not the default, is the one used.
        super(renderManager, new GridstalkerModel());
        // Radius in blocks.
        this.f_114477_ = 0.5f; // Shadow size
    }
}

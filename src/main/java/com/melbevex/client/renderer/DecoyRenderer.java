/*
 * Renders the Decoy through GeckoLib with DecoyModel, keeping the inherited render behaviour and
 * only setting f_114477_ to 0.5f in the constructor.
 */
package com.melbevex.client.renderer;

import com.melbevex.client.model.DecoyModel;
import com.melbevex.entity.DecoyEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class DecoyRenderer extends GeoEntityRenderer<DecoyEntity> {

    public DecoyRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new DecoyModel());
        this.f_114477_ = 0.5f; 
    }
}

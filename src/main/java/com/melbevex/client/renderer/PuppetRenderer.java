/*
 * Renders the Puppet through GeckoLib with PuppetModel, keeping the inherited render behaviour and
 * only setting f_114477_ to 0.5f in the constructor.
 */
package com.melbevex.client.renderer;

import com.melbevex.client.model.PuppetModel;
import com.melbevex.entity.PuppetEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PuppetRenderer extends GeoEntityRenderer<PuppetEntity> {

    public PuppetRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new PuppetModel());
        this.f_114477_ = 0.5f; // Shadow size
    }
}

/*
 * Renders the Headless mob through GeckoLib with HeadlessModel, keeping the inherited render
 * behaviour and only setting f_114477_ to 0.6F in the constructor.
 */
package com.melbevex.client.renderer;

import com.melbevex.client.model.HeadlessModel;
import com.melbevex.entity.HeadlessEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HeadlessRenderer extends GeoEntityRenderer<HeadlessEntity> {

    public HeadlessRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new HeadlessModel());
        this.f_114477_ = 0.6F; // Shadow size
    }
}

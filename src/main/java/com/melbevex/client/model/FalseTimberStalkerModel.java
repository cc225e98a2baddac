/*
 * Points GeckoLib at the_timber_stalker geometry, texture and animation files, which are the same
 * three files TimberStalkerModel returns, so both entity types share one model, skin and animation
 * set. No method reads its entity argument.
 */
package com.melbevex.client.model;

import com.melbevex.entity.FalseTimberStalkerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FalseTimberStalkerModel extends GeoModel<FalseTimberStalkerEntity> {

	@Override
	public ResourceLocation getModelResource(FalseTimberStalkerEntity object) {
		return new ResourceLocation("beyond_the_blur", "geo/the_timber_stalker.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(FalseTimberStalkerEntity object) {
		return new ResourceLocation("beyond_the_blur", "textures/entity/the_timber_stalker.png");
	}

	@Override
	public ResourceLocation getAnimationResource(FalseTimberStalkerEntity animatable) {
		return new ResourceLocation("beyond_the_blur", "animations/the_timber_stalker.animation.json");
	}
}

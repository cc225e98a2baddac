/*
 * Points GeckoLib at the_timber_stalker geometry, texture and animation files, the same three that
 * FalseTimberStalkerModel returns, so both entity types draw and animate from identical files. No
 * method reads its entity argument.
 */
package com.melbevex.client.model;

import com.melbevex.entity.TimberStalkerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TimberStalkerModel extends GeoModel<TimberStalkerEntity> {

	@Override
	public ResourceLocation getModelResource(TimberStalkerEntity object) {
		return new ResourceLocation("beyond_the_blur", "geo/the_timber_stalker.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(TimberStalkerEntity object) {
		return new ResourceLocation("beyond_the_blur", "textures/entity/the_timber_stalker.png");
	}

	@Override
	public ResourceLocation getAnimationResource(TimberStalkerEntity animatable) {
		return new ResourceLocation("beyond_the_blur", "animations/the_timber_stalker.animation.json");
	}
}

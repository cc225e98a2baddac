/*
 * Points GeckoLib at the crossbearer geometry, texture and animation files under the
 * beyond_the_blur namespace. Each method ignores its entity argument, so every CrossbearerEntity
 * shares one set of files.
 */
package com.melbevex.client.model;

import com.melbevex.entity.CrossbearerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CrossbearerModel extends GeoModel<CrossbearerEntity> {

	@Override
	public ResourceLocation getModelResource(CrossbearerEntity object) {
		return new ResourceLocation("beyond_the_blur", "geo/crossbearer.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(CrossbearerEntity object) {
		return new ResourceLocation("beyond_the_blur", "textures/entity/crossbearer.png");
	}

	@Override
	public ResourceLocation getAnimationResource(CrossbearerEntity animatable) {
		return new ResourceLocation("beyond_the_blur", "animations/crossbearer.animation.json");
	}

}

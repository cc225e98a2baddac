/*
 * Points GeckoLib at the headless geometry, texture and animation files under the beyond_the_blur
 * namespace. Each method ignores its entity argument, so every HeadlessEntity shares one set of
 * files.
 */
package com.melbevex.client.model;

import com.melbevex.entity.HeadlessEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class HeadlessModel extends GeoModel<HeadlessEntity> {

	@Override
	public ResourceLocation getModelResource(HeadlessEntity object) {
		return new ResourceLocation("beyond_the_blur", "geo/headless.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(HeadlessEntity object) {
		return new ResourceLocation("beyond_the_blur", "textures/entity/headless.png");
	}

	@Override
	public ResourceLocation getAnimationResource(HeadlessEntity animatable) {
		return new ResourceLocation("beyond_the_blur", "animations/headless.animation.json");
	}
}

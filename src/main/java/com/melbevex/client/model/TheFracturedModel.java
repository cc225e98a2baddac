/*
 * Points GeckoLib at the_fractured geometry and texture, while reusing the threaded_puppet
 * animation file that several other models here also return. No method reads its entity argument,
 * so every TheFracturedEntity shares these files.
 */
package com.melbevex.client.model;

import com.melbevex.entity.TheFracturedEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TheFracturedModel extends GeoModel<TheFracturedEntity> {

	@Override
	public ResourceLocation getModelResource(TheFracturedEntity object) {
		return new ResourceLocation("beyond_the_blur", "geo/the_fractured.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(TheFracturedEntity object) {
		return new ResourceLocation("beyond_the_blur", "textures/entity/the_fractured.png");
	}

	@Override
	public ResourceLocation getAnimationResource(TheFracturedEntity animatable) {
		return new ResourceLocation("beyond_the_blur", "animations/threaded_puppet.animation.json");
	}
}

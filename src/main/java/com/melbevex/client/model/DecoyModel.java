/*
 * Points GeckoLib at the decoy geometry, texture and animation files under beyond_the_blur, and no
 * method reads its entity argument, so every DecoyEntity uses the same three files.
 */
package com.melbevex.client.model;

import com.melbevex.entity.DecoyEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DecoyModel extends GeoModel<DecoyEntity> {

	@Override
	public ResourceLocation getModelResource(DecoyEntity object) {
		return new ResourceLocation("beyond_the_blur", "geo/decoy.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(DecoyEntity object) {
		return new ResourceLocation("beyond_the_blur", "textures/entity/decoy.png");
	}

	@Override
	public ResourceLocation getAnimationResource(DecoyEntity animatable) {
		return new ResourceLocation("beyond_the_blur", "animations/decoy.animation.json");
	}
}

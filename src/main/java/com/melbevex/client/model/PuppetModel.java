/*
 * Points GeckoLib at the threaded_puppet geometry and animations from beyond_the_blur, but takes
 * the texture from the minecraft namespace's spruce planks. No method reads its entity argument,
 * so every PuppetEntity looks the same.
 */
package com.melbevex.client.model;

import com.melbevex.entity.PuppetEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PuppetModel extends GeoModel<PuppetEntity> {

	@Override
	public ResourceLocation getModelResource(PuppetEntity object) {
		return new ResourceLocation("beyond_the_blur", "geo/threaded_puppet.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(PuppetEntity object) {
		return new ResourceLocation("minecraft", "textures/block/spruce_planks.png");
	}

	@Override
	public ResourceLocation getAnimationResource(PuppetEntity animatable) {
		return new ResourceLocation("beyond_the_blur", "animations/threaded_puppet.animation.json");
	}
}

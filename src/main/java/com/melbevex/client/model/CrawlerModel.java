/*
 * Points GeckoLib at the crawler geometry, texture and animation files under the beyond_the_blur
 * namespace, and since no method reads its entity argument, every CrawlerEntity gets the same
 * three files.
 */
package com.melbevex.client.model;

import com.melbevex.entity.CrawlerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CrawlerModel extends GeoModel<CrawlerEntity> {

	@Override
	public ResourceLocation getModelResource(CrawlerEntity object) {
		return new ResourceLocation("beyond_the_blur", "geo/crawler.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(CrawlerEntity object) {
		return new ResourceLocation("beyond_the_blur", "textures/entity/crawler.png");
	}

	@Override
	public ResourceLocation getAnimationResource(CrawlerEntity animatable) {
		return new ResourceLocation("beyond_the_blur", "animations/crawler.animation.json");
	}

}

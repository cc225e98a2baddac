/*
 * Wires client-only setup on the mod event bus. Client setup puts a FogEventHandler instance on
 * the game-wide Forge bus. One model layer is registered for BrokenModel. Each of fifteen mod
 * entity types is paired with its renderer constructor.
 */
package com.melbevex.client;

import com.melbevex.client.model.BrokenModel;
import com.melbevex.client.renderer.BlightedTimberRenderer;
import com.melbevex.client.renderer.BlindStalkerRenderer;
import com.melbevex.client.renderer.BrokenRenderer;
import com.melbevex.client.renderer.CrawlerRenderer;
import com.melbevex.client.renderer.CrossbearerRenderer;
import com.melbevex.client.renderer.DecoyRenderer;
import com.melbevex.client.renderer.FalseTimberStalkerRenderer;
import com.melbevex.client.renderer.GridstalkerRenderer;
import com.melbevex.client.renderer.HeadlessRenderer;
import com.melbevex.client.renderer.MimicRenderer;
import com.melbevex.client.renderer.MissingRenderer;
import com.melbevex.client.renderer.PuppetRenderer;
import com.melbevex.client.renderer.ShadowSilhouetteRenderer;
import com.melbevex.client.renderer.TheFracturedRenderer;
import com.melbevex.client.renderer.TimberStalkerRenderer;
import com.melbevex.entity.ModEntities;
import com.melbevex.event.FogEventHandler;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * The MOD bus and Dist.CLIENT limit these static handlers to the client's mod lifecycle events,
 * not in-game events.
 */
@Mod.EventBusSubscriber(modid = "beyond_the_blur", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent event) {
		// Registering an instance, not the class, means the handler's non-static subscriber
		// methods are the ones hooked up.
		MinecraftForge.EVENT_BUS.register(new FogEventHandler());
	}

	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// The layer is known by BrokenModel.LAYER_LOCATION and built from createBodyLayer, so
		// renderers that bake that location need this entry to exist.
		event.registerLayerDefinition(BrokenModel.LAYER_LOCATION, BrokenModel::createBodyLayer);
	}

	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Each get() resolves an entity type registered elsewhere, which this event follows. ::new
		// passes the renderer constructor as the factory that takes the render context. An entity
		// type left out of this list gets no renderer.
		event.registerEntityRenderer(ModEntities.SHADOW_SILHOUETTE.get(), ShadowSilhouetteRenderer::new);
		event.registerEntityRenderer(ModEntities.BLIND_STALKER.get(), BlindStalkerRenderer::new);
		event.registerEntityRenderer(ModEntities.BROKEN.get(), BrokenRenderer::new);
		event.registerEntityRenderer(ModEntities.THREADED_PUPPET.get(), PuppetRenderer::new);
		event.registerEntityRenderer(ModEntities.THE_MISSING.get(), MissingRenderer::new);
		event.registerEntityRenderer(ModEntities.THE_FRACTURED.get(), TheFracturedRenderer::new);

		event.registerEntityRenderer(ModEntities.CRAWLER.get(), CrawlerRenderer::new);

		event.registerEntityRenderer(ModEntities.THE_MIMIC.get(), MimicRenderer::new);

		event.registerEntityRenderer(ModEntities.GRIDSTALKER.get(), GridstalkerRenderer::new);

		event.registerEntityRenderer(ModEntities.BLIGHTED_TIMBER.get(), BlightedTimberRenderer::new);
		event.registerEntityRenderer(ModEntities.CROSSBEARER.get(), CrossbearerRenderer::new);
		event.registerEntityRenderer(ModEntities.THE_TIMBER_STALKER.get(), TimberStalkerRenderer::new);
		event.registerEntityRenderer(ModEntities.FALSE_TIMBER_STALKER.get(), FalseTimberStalkerRenderer::new);

		event.registerEntityRenderer(ModEntities.THE_DECOY.get(), DecoyRenderer::new);
		event.registerEntityRenderer(ModEntities.THE_HEADLESS.get(), HeadlessRenderer::new);
	}
}

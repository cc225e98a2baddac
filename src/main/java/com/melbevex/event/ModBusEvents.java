/*
 * Supplies default attribute sets for fifteen of the mod's entity types when Forge fires
 * EntityAttributeCreationEvent. Each entry resolves a type from ModEntities with get() and pairs
 * it with the built result of that entity class's static createAttributes. The event fires after
 * the entity types are registered, so calling get() here is valid. The entries are independent map
 * puts with distinct keys, so their order and the blank-line grouping have no effect.
 */
package com.melbevex.event;

import com.melbevex.entity.BlightedTimberEntity;
import com.melbevex.entity.BlindStalkerEntity;
import com.melbevex.entity.BrokenEntity;
import com.melbevex.entity.CrawlerEntity;
import com.melbevex.entity.CrossbearerEntity;
import com.melbevex.entity.DecoyEntity;
import com.melbevex.entity.FalseTimberStalkerEntity;
import com.melbevex.entity.GridstalkerEntity;
import com.melbevex.entity.HeadlessEntity;
import com.melbevex.entity.MimicEntity;
import com.melbevex.entity.MissingEntity;
import com.melbevex.entity.ModEntities;
import com.melbevex.entity.PuppetEntity;
import com.melbevex.entity.ShadowSilhouetteEntity;
import com.melbevex.entity.TheFracturedEntity;
import com.melbevex.entity.TimberStalkerEntity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Attribute creation is a mod-bus event, so this class must subscribe on Bus.MOD; the other
 * handlers use the Forge bus.
 */
@Mod.EventBusSubscriber(modid = "beyond_the_blur", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModBusEvents {

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Each builder from createAttributes is built before it is handed to the event.
        event.put(ModEntities.SHADOW_SILHOUETTE.get(), ShadowSilhouetteEntity.createAttributes().m_22265_());
        event.put(ModEntities.BLIND_STALKER.get(), BlindStalkerEntity.createAttributes().m_22265_());
        event.put(ModEntities.BROKEN.get(), BrokenEntity.createAttributes().m_22265_());
        // The registry field and class names differ here (THREADED_PUPPET pairs with
        // PuppetEntity); the pairing is set by this call alone.
        event.put(ModEntities.THREADED_PUPPET.get(), PuppetEntity.createAttributes().m_22265_());
        event.put(ModEntities.THE_MISSING.get(), MissingEntity.createAttributes().m_22265_());
        event.put(ModEntities.THE_FRACTURED.get(), TheFracturedEntity.createAttributes().m_22265_());
        
        event.put(ModEntities.CRAWLER.get(), CrawlerEntity.createAttributes().m_22265_());
        // THE_MIMIC uses MimicEntity; when adding an entity, add a matching put line, or the type
        // gets no default attributes from this handler.
        event.put(ModEntities.THE_MIMIC.get(), MimicEntity.createAttributes().m_22265_());
        event.put(ModEntities.GRIDSTALKER.get(), GridstalkerEntity.createAttributes().m_22265_());

        event.put(ModEntities.BLIGHTED_TIMBER.get(), BlightedTimberEntity.createAttributes().m_22265_());
        event.put(ModEntities.CROSSBEARER.get(), CrossbearerEntity.createAttributes().m_22265_());
        // THE_TIMBER_STALKER pairs with TimberStalkerEntity, and FALSE_TIMBER_STALKER below has
        // its own class and attribute set.
        event.put(ModEntities.THE_TIMBER_STALKER.get(), TimberStalkerEntity.createAttributes().m_22265_());
        event.put(ModEntities.FALSE_TIMBER_STALKER.get(), FalseTimberStalkerEntity.createAttributes().m_22265_());
        event.put(ModEntities.THE_DECOY.get(), DecoyEntity.createAttributes().m_22265_());
        event.put(ModEntities.THE_HEADLESS.get(), HeadlessEntity.createAttributes().m_22265_());
    }
}

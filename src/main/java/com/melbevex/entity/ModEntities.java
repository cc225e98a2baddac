/*
 * Declares one Forge DeferredRegister of entity types under the "beyond_the_blur" namespace and
 * adds fifteen entries to it as static RegistryObject fields. Each entry is a supplier lambda, so
 * its EntityType is built when Forge runs registration, not when this class loads. Every builder
 * takes the entity's constructor reference and a mob category, then a pair of size floats, then an
 * id string that repeats the registry name. Other code reads the built types through these fields;
 * ShadowSilhouetteEntity, for example, spawns a Blind Stalker through BLIND_STALKER.get().
 */
package com.melbevex.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Fourteen entries use MobCategory.MONSTER and only THE_DECOY uses MISC. Most take the 0.6 by 1.95
 * size, while others differ, such as BLIGHTED_TIMBER at 1.4 by 5.75 and CRAWLER at 0.7 by 0.85.
 * Some entries write the type argument before m_20704_ and others let Java infer it, and both give
 * the same typed builder. A new entity needs a new field with a name not used here, an id string
 * that matches that name, and its constructor reference. Forge fills these fields only after
 * ENTITIES is registered on the mod event bus, and a get() call before that fails.
 */
public class ModEntities {
    /**
     * Every name under "beyond_the_blur" must be unique.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister
            .create(ForgeRegistries.ENTITY_TYPES, "beyond_the_blur");

    // The Substitute (Shadow Silhouette)
    public static final RegistryObject<EntityType<ShadowSilhouetteEntity>> SHADOW_SILHOUETTE = ENTITIES.register(
            "shadow_silhouette",
            () -> EntityType.Builder.m_20704_(ShadowSilhouetteEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20712_("shadow_silhouette"));

    // Blind Stalker (Shadow Blotches)
    public static final RegistryObject<EntityType<BlindStalkerEntity>> BLIND_STALKER = ENTITIES.register(
            "blind_stalker",
            () -> EntityType.Builder.m_20704_(BlindStalkerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20712_("blind_stalker"));

    // The Broken (True Terror)
    public static final RegistryObject<EntityType<BrokenEntity>> BROKEN = ENTITIES.register(
            "broken",
            () -> EntityType.Builder.m_20704_(BrokenEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8f, 2.8f) // Towering size
                    .m_20712_("broken"));

    // Threaded Puppet (Dissonant Lullaby)
    public static final RegistryObject<EntityType<PuppetEntity>> THREADED_PUPPET = ENTITIES.register(
            "threaded_puppet",
            () -> EntityType.Builder.m_20704_(PuppetEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20712_("threaded_puppet"));

    // The Missing (Faceless Victim)
    public static final RegistryObject<EntityType<MissingEntity>> THE_MISSING = ENTITIES.register(
            "the_missing",
            () -> EntityType.Builder.m_20704_(MissingEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 2.4f)
                    .m_20712_("the_missing"));

    // The Fractured (Many Eyes Trap)
    public static final RegistryObject<EntityType<TheFracturedEntity>> THE_FRACTURED = ENTITIES.register(
            "the_fractured",
            () -> EntityType.Builder
                    .<TheFracturedEntity>m_20704_(TheFracturedEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.2f, 3.8f)
                    .m_20712_("the_fractured"));

    // The Crawler Pack (Pack Mentality)
    public static final RegistryObject<EntityType<CrawlerEntity>> CRAWLER = ENTITIES.register(
            "crawler",
            () -> EntityType.Builder.m_20704_(CrawlerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.7f, 0.85f)
                    .m_20712_("crawler"));

    // Mimic Throat (Infection Vessel)
    public static final RegistryObject<EntityType<MimicEntity>> THE_MIMIC = ENTITIES.register(
            "the_mimic",
            () -> EntityType.Builder.m_20704_(MimicEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20712_("the_mimic"));

    // The Gridstalker (Sky Grid)
    public static final RegistryObject<EntityType<GridstalkerEntity>> GRIDSTALKER = ENTITIES.register(
            "gridstalker",
            () -> EntityType.Builder.<GridstalkerEntity>m_20704_(GridstalkerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 3.35f)
                    .m_20712_("gridstalker"));

    // The Blighted Timber (Cascading Death)
    public static final RegistryObject<EntityType<BlightedTimberEntity>> BLIGHTED_TIMBER = ENTITIES.register(
            "blighted_timber",
            () -> EntityType.Builder.<BlightedTimberEntity>m_20704_(BlightedTimberEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.4f, 5.75f)
                    .m_20712_("blighted_timber"));

    // The Crossbearer (Holy Canister Wielder)
    public static final RegistryObject<EntityType<CrossbearerEntity>> CROSSBEARER = ENTITIES.register(
            "crossbearer",
            () -> EntityType.Builder.<CrossbearerEntity>m_20704_(CrossbearerEntity::new, MobCategory.MONSTER)
                    // Standard human scale
                    .m_20699_(0.6f, 1.95f)
                    .m_20712_("crossbearer"));

    // The Timber Stalker (Shotgun Sniper)
    public static final RegistryObject<EntityType<TimberStalkerEntity>> THE_TIMBER_STALKER = ENTITIES.register(
            "the_timber_stalker",
            () -> EntityType.Builder.<TimberStalkerEntity>m_20704_(TimberStalkerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.9f, 3.8f)
                    .m_20712_("the_timber_stalker"));

    // The False Timber Stalker (Harmless Mimic Decoy)
    public static final RegistryObject<EntityType<FalseTimberStalkerEntity>> FALSE_TIMBER_STALKER = ENTITIES.register(
            "false_timber_stalker",
            () -> EntityType.Builder.<FalseTimberStalkerEntity>m_20704_(FalseTimberStalkerEntity::new,
                    MobCategory.MONSTER)
                    .m_20699_(0.9f, 3.8f)
                    .m_20712_("false_timber_stalker"));

    // The Decoy (Non-hostile Physical Disguising Player Mimic)
    public static final RegistryObject<EntityType<DecoyEntity>> THE_DECOY = ENTITIES.register(
            "the_decoy",
            () -> EntityType.Builder.<DecoyEntity>m_20704_(DecoyEntity::new, MobCategory.MISC)
                    .m_20699_(0.9f, 0.9f)
                    .m_20712_("the_decoy"));

    // The Headless (Mimicry)
    public static final RegistryObject<EntityType<HeadlessEntity>> THE_HEADLESS = ENTITIES.register(
            "the_headless",
            () -> EntityType.Builder.<HeadlessEntity>m_20704_(HeadlessEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8f, 3.4f)
                    .m_20712_("the_headless"));
}

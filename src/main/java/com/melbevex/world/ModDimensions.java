/*
 * Holds resource keys naming three custom dimensions in the beyond_the_blur namespace. Each
 * dimension gets a Level key, for looking up the world itself, and a DimensionType key, for its
 * type, and both share one path. The keys are identifiers only and create nothing by themselves.
 */
package com.melbevex.world;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ModDimensions {
    public static final ResourceKey<Level> BLIGHTED_WOODS_KEY = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("beyond_the_blur", "blighted_woods"));
    /**
     * This key points into the dimension type registry rather than the level registry, so the same
     * path names two distinct entries.
     */
    public static final ResourceKey<DimensionType> BLIGHTED_WOODS_TYPE = ResourceKey.m_135785_(Registries.f_256787_, new ResourceLocation("beyond_the_blur", "blighted_woods"));
    
    public static final ResourceKey<Level> THE_FRACTURE_KEY = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("beyond_the_blur", "the_fracture"));
    public static final ResourceKey<DimensionType> THE_FRACTURE_TYPE = ResourceKey.m_135785_(Registries.f_256787_, new ResourceLocation("beyond_the_blur", "the_fracture"));

    public static final ResourceKey<Level> THE_QUIET_TOWN_KEY = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("beyond_the_blur", "the_quiet_town"));
    public static final ResourceKey<DimensionType> THE_QUIET_TOWN_TYPE = ResourceKey.m_135785_(Registries.f_256787_, new ResourceLocation("beyond_the_blur", "the_quiet_town"));
}

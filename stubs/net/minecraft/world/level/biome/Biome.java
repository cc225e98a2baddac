// Stand-in for Minecraft 1.20.1: a biome, known by its key; holders are shared per name.
package net.minecraft.world.level.biome;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Biome {
    public static final ResourceKey<Registry<Biome>> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "worldgen/biome"));
    private static final Map<ResourceLocation, Holder<Biome>> HOLDERS = new HashMap<>();

    public static ResourceKey<Biome> key(String name) {
        return ResourceKey.m_135785_(REGISTRY, new ResourceLocation(name));
    }

    public static synchronized Holder<Biome> holder(ResourceLocation id) {
        return HOLDERS.computeIfAbsent(id, i -> new Holder.Reference<>(ResourceKey.m_135785_(REGISTRY, i), new Biome()));
    }
}

// Stand-in for Minecraft 1.20.1: biome tags, holding the keys of their biomes.
package net.minecraft.tags;

import net.minecraft.world.level.biome.Biome;

/**
 * Members are fixed here; vanilla fills tags from loaded data packs.
 */
public class BiomeTags {
    public static final TagKey<Biome> f_207611_ = TagKey.create("is_forest",
            Biome.key("forest"), Biome.key("flower_forest"), Biome.key("birch_forest"),
            Biome.key("dark_forest"), Biome.key("old_growth_birch_forest"), Biome.key("grove"),
            Biome.key("taiga"), Biome.key("snowy_taiga"), Biome.key("old_growth_pine_taiga"),
            Biome.key("old_growth_spruce_taiga"), Biome.key("jungle"), Biome.key("windswept_forest"));
}

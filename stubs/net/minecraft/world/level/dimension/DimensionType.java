// Stand-in for Minecraft 1.20.1: a dimension type: the height range of its levels.
package net.minecraft.world.level.dimension;

public record DimensionType(int minY, int height) {
}

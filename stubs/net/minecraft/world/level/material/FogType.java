// Stand-in for Minecraft 1.20.1: what the camera is in, for fog.
package net.minecraft.world.level.material;

public enum FogType {
    NONE,
    WATER,
    LAVA
}

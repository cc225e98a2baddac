// Stand-in for Minecraft 1.20.1: a block's colour on maps.
package net.minecraft.world.level.material;

public record MapColor(int rgb) {
    public static final MapColor f_283927_ = new MapColor(0x191919);
}

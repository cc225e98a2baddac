// Stand-in for Minecraft 1.20.1: water and lava, each in its fluid tag.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

public class Fluids {
    public static final Fluid WATER = new Fluid("water");
    public static final Fluid LAVA = new Fluid("lava");

    static {
        FluidTags.f_13131_.add(WATER);
    }
}

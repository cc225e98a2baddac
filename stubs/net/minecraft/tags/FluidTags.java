// Stand-in for Minecraft 1.20.1: fluid tags; Fluids adds their members.
package net.minecraft.tags;

import net.minecraft.world.level.material.Fluid;

public class FluidTags {
    public static final TagKey<Fluid> f_13131_ = TagKey.create("water");
}

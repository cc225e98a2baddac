// Stand-in for Minecraft 1.20.1: the sounds of a block.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Only the step sound is kept; Minecraft also holds break, place, hit and fall sounds.
 */
public record SoundType(SoundEvent stepSound) {
    public static final SoundType f_56742_ = of("stone");
    public static final SoundType WOOD = of("wood");
    public static final SoundType GRASS = of("grass");
    public static final SoundType GRAVEL = of("gravel");

    private static SoundType of(String name) {
        return new SoundType(SoundEvent.m_262824_(new ResourceLocation("minecraft", "block." + name + ".step")));
    }

    public SoundEvent m_56776_() {
        return stepSound;
    }
}

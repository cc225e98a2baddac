// Stand-in for Minecraft 1.20.1: the sound categories.
package net.minecraft.sounds;

/**
 * Minecraft has more categories than these four.
 */
public enum SoundSource {
    AMBIENT, BLOCKS, HOSTILE, PLAYERS
}

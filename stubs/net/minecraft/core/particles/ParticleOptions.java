// Stand-in for Minecraft 1.20.1: a particle to send.
package net.minecraft.core.particles;

public interface ParticleOptions {
}

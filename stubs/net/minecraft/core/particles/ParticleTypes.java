// Stand-in for Minecraft 1.20.1: the particle types the mod sends, under plain names of the stand-in's own.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("particle_a");
    public static final SimpleParticleType f_123745_ = new SimpleParticleType("particle_b");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("particle_c");
    public static final SimpleParticleType f_123765_ = new SimpleParticleType("particle_d");
    public static final SimpleParticleType f_123783_ = new SimpleParticleType("particle_e");
    public static final SimpleParticleType f_123784_ = new SimpleParticleType("particle_f");
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("particle_g");
    public static final SimpleParticleType f_123803_ = new SimpleParticleType("particle_h");
    public static final SimpleParticleType f_123747_ = new SimpleParticleType("elder_guardian");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("large_smoke");
}

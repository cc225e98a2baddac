// Stand-in for Minecraft 1.20.1 (client): the cubes of a model part; only their number is kept.
package net.minecraft.client.model.geom.builders;

public class CubeListBuilder {

    int cubes;

    /** create */
    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** texOffs: the texture is not read, so the offsets are not kept. */
    public CubeListBuilder m_171514_(int u, int v) {
        return this;
    }

    /** addBox */
    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        cubes++;
        return this;
    }
}

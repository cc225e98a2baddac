// Stand-in for Minecraft 1.20.1 (client): where a model part's pivot sits, in sixteenths of a block.
package net.minecraft.client.model.geom;

/**
 * This has no rotation, unlike Minecraft's PartPose.
 */
public record PartPose(float x, float y, float z) {

    /** offset */
    public static PartPose m_171419_(float x, float y, float z) {
        return new PartPose(x, y, z);
    }
}

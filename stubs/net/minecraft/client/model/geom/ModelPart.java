// Stand-in for Minecraft 1.20.1 (client): a baked model part: its cubes, its rotation and its children.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class ModelPart {

    /** xRot, in radians. */
    public float f_104203_;
    /** yRot, in radians. */
    public float f_104204_;
    /** zRot, in radians. */
    public float f_104205_;
    private final PartPose pose;
    private final int cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(PartPose pose, int cubes, Map<String, ModelPart> children) {
        this.pose = pose;
        this.cubes = cubes;
        this.children = children;
    }

    /** getChild */
    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    /** render: at its pivot and rotation, gives its cubes to the buffer, then renders its children. */
    public void m_104306_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        // Every part is drawn here; Minecraft skips a part whose visible flag is off.
        poseStack.m_85836_();
        poseStack.m_252880_(pose.x() / 16.0F, pose.y() / 16.0F, pose.z() / 16.0F);
        poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        for (int i = 0; i < cubes; i++) {
            buffer.cube(poseStack.last());
        }
        for (ModelPart child : children.values()) {
            child.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }
}

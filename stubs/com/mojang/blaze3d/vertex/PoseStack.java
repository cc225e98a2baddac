// Stand-in for Minecraft 1.20.1 (client): a stack of pose matrices, done with JOML.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {

    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Matrix4f());
    }

    /** pushPose */
    public void m_85836_() {
        poses.push(new Matrix4f(poses.peek()));
    }

    /** popPose */
    public void m_85849_() {
        // The game's popPose makes no such check.
        if (poses.size() == 1) {
            throw new IllegalStateException("popPose without a pushPose");
        }
        poses.pop();
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        poses.peek().scale(x, y, z);
    }

    /** translate */
    public void m_252880_(float x, float y, float z) {
        poses.peek().translate(x, y, z);
    }

    /** mulPose */
    public void m_252781_(Quaternionf rotation) {
        poses.peek().rotate(rotation);
    }

    /** The current pose. */
    public Matrix4f last() {
        return poses.peek();
    }

    /** How many pushes are not yet popped. */
    public int depth() {
        return poses.size() - 1;
    }
}

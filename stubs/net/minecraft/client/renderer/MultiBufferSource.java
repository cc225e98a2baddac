// Stand-in for Minecraft 1.20.1 (client): gives the buffer for a render type.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {

    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** Keeps the render types asked for, in order, and counts the cubes put into its buffers, with their poses. */
    class Recording implements MultiBufferSource {

        public final List<RenderType> types = new ArrayList<>();
        public int cubes;
        /** The pose of each cube, in order. */
        public final List<Matrix4f> poses = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            types.add(type);
            return pose -> {
                cubes++;
                poses.add(new Matrix4f(pose));
            };
        }
    }
}

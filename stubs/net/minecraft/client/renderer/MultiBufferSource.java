// Stand-in for Minecraft 1.20.1 (client): gives the buffer for a render type.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {

    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** Keeps the render types asked for, in order, and counts the cubes put into its buffers. */
    class Recording implements MultiBufferSource {

        public final List<RenderType> types = new ArrayList<>();
        public int cubes;

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            types.add(type);
            return () -> cubes++;
        }
    }
}

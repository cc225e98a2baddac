// Stand-in for Minecraft 1.20.1 (client): where a model's shapes go; nothing is drawn, each cube is only told.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

@FunctionalInterface
public interface VertexConsumer {

    /** Takes one cube of a model part, at the pose it is drawn with. */
    void cube(Matrix4f pose);
}

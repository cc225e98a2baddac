// Stand-in for Minecraft 1.20.1 (client): where a model's shapes go; nothing is drawn, each cube is only told.
package com.mojang.blaze3d.vertex;

@FunctionalInterface
public interface VertexConsumer {

    /** Takes one cube of a model part. */
    void cube();
}

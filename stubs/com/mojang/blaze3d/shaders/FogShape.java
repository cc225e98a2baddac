// Stand-in for Minecraft 1.20.1 (client): the shape of the fog around the camera.
package com.mojang.blaze3d.shaders;

public enum FogShape {
    /**
     * Only SPHERE here; the game also has CYLINDER.
     */
    SPHERE
}

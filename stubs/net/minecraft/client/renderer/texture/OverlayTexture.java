// Stand-in for Minecraft 1.20.1 (client): the hurt-flash overlay.
package net.minecraft.client.renderer.texture;

/**
 * NO_OVERLAY is zero here; Minecraft's packs a nonzero value.
 */
public final class OverlayTexture {

    /** NO_OVERLAY */
    public static final int f_118083_ = 0;

    private OverlayTexture() {
    }
}

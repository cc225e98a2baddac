package com.melbevex.client.renderer;

import com.melbevex.entity.ShadowSilhouetteEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Humanoid renderer on the vanilla player model layer, drawn with a fixed silhouette texture.
 */
public class ShadowSilhouetteRenderer extends HumanoidMobRenderer<ShadowSilhouetteEntity, HumanoidModel<ShadowSilhouetteEntity>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("beyond_the_blur", "textures/entity/shadow_silhouette.png");

    public ShadowSilhouetteRenderer(EntityRendererProvider.Context context) {
        // Same player layer as BlindStalkerRenderer; only the texture differs.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(ShadowSilhouetteEntity entity) {
        // Every silhouette looks the same; it never takes on a player's skin.
        return TEXTURE;
    }
}

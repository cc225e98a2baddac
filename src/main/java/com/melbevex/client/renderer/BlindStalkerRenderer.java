package com.melbevex.client.renderer;

import com.melbevex.entity.BlindStalkerEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Humanoid renderer on the vanilla player model layer, so the texture is laid out like a player
 * skin.
 */
public class BlindStalkerRenderer extends HumanoidMobRenderer<BlindStalkerEntity, HumanoidModel<BlindStalkerEntity>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("beyond_the_blur", "textures/entity/blind_stalker.png");

    public BlindStalkerRenderer(EntityRendererProvider.Context context) {
        // Player layer, so the texture follows the player skin layout; 0.5 is the shadow radius.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
    }

    /**
     * Called for every frame the entity is drawn, so it must stay cheap.
     */
    @Override
    public ResourceLocation m_5478_(BlindStalkerEntity entity) {
        // Always the same texture, unlike MimicRenderer, which borrows the viewer's skin.
        return TEXTURE;
    }
}

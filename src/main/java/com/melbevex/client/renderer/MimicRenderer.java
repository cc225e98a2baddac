/*
 * Draws the Mimic with the vanilla humanoid model baked from ModelLayers.f_171162_ and picks its
 * texture on every call. It uses the value m_108560_ returns on mc.f_91074_ while that field is
 * set, and otherwise a fixed mimic texture.
 */
package com.melbevex.client.renderer;

import com.melbevex.entity.MimicEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MimicRenderer extends HumanoidMobRenderer<MimicEntity, HumanoidModel<MimicEntity>> {

    private static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation("beyond_the_blur", "textures/entity/mimic.png");

    public MimicRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f); 
    }

    // Uses the local player's skin when there is one
    @Override
    public ResourceLocation m_5478_(MimicEntity entity) {
        Minecraft mc = Minecraft.m_91087_();
        // The entity argument is never read, so every Mimic shows the same texture at a given
        // moment. When the field is null, all of them fall back to DEFAULT_TEXTURE.
        if (mc.f_91074_ != null) {
            return mc.f_91074_.m_108560_(); 
        }
        return DEFAULT_TEXTURE;
    }
}

// Stand-in for Minecraft 1.20.1 (client): draws the parent model again in the layer's own render type.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;

public abstract class EyesLayer<T extends Entity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    public EyesLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    /** renderType */
    public abstract RenderType m_5708_();

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity) {
        // Minecraft's EyesLayer draws at full brightness, light value 15728640, ignoring
        // packedLight; this stub passes the entity's light through.
        getParentModel().m_7695_(poseStack, bufferSource.m_6299_(m_5708_()), packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);
    }
}

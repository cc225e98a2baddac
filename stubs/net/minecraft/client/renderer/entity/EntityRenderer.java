// Stand-in for Minecraft 1.20.1 (client): draws one kind of entity.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {

    /** shadowRadius */
    protected float f_114477_;

    /**
     * Keeps nothing from the context; Minecraft's takes its dispatcher and font.
     */
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    /** render */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
    }

    /**
     * Limb swing follows the horizontal speed: the amount is 4 times the speed in blocks per tick,
     * at most 1; the swing is the age in ticks times that amount.
     */
    protected static float limbSwingAmount(Entity entity) {
        return Math.min(1.0F, (float) Math.sqrt(entity.m_20184_().m_165925_()) * 4.0F);
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);
}

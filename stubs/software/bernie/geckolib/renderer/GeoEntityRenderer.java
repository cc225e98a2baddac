// Stand-in for GeckoLib 4: renders a GeckoLib entity: runs its controllers, poses its model and runs its layers.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Unlike GeckoLib, this draws no cubes, plays no keyframes and turns the pose for neither yaw nor
 * scale; it only runs the controllers, bakes, calls setCustomAnimations, walks the bones and runs
 * the layers.
 */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {

    protected final GeoModel<T> model;
    private final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        renderLayers.add(renderLayer);
        return this;
    }

    public RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110458_(texture);
    }

    @Override
    public ResourceLocation m_5478_(T animatable) {
        return model.getTextureResource(animatable);
    }

    /**
     * The entity's manager, under instance id 0 of its own cache, is made on its first render.
     * Limb swing as limbSwingAmount says; the entity is moving whenever its horizontal speed is
     * not zero.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // GeckoLib's entity renderer uses the entity's id here, not 0.
        long instanceId = 0;
        AnimatableManager manager = entity.getAnimatableInstanceCache().getManagerForId(instanceId);
        float limbSwingAmount = limbSwingAmount(entity);
        // GeckoLib takes limb swing from the entity's walk animation and decides moving from
        // limbSwingAmount, not from velocity.
        AnimationState<T> state = new AnimationState<>((entity.f_19797_ + partialTick) * limbSwingAmount, limbSwingAmount,
                entity.m_20184_().m_165925_() != 0);
        for (AnimationController<?> controller : manager.getAnimationControllers().values()) {
            ((AnimationController<T>) controller).process(state);
        }
        BakedGeoModel bakedModel = model.getBakedModel(model.getModelResource(entity));
        model.setCustomAnimations(entity, instanceId, state);

        RenderType renderType = getRenderType(entity, m_5478_(entity), bufferSource, partialTick);
        VertexConsumer buffer = bufferSource.m_6299_(renderType);
        poseStack.m_85836_();
        for (GeoBone bone : bakedModel.topLevelBones()) {
            renderRecursively(poseStack, entity, bone, renderType, bufferSource, buffer, false, partialTick, packedLight,
                    OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        for (GeoRenderLayer<T> layer : renderLayers) {
            layer.render(poseStack, entity, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight,
                    OverlayTexture.f_118083_);
        }
        poseStack.m_85849_();
    }
}

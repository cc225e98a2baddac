/*
 * Supplies GeckoLib with the missing geometry and texture plus the threaded_puppet animations,
 * then on each frame assigns X rotations to a single hand bone and two legs from the entity's limb
 * swing.
 */
package com.melbevex.client.model;

import com.melbevex.entity.MissingEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class MissingModel extends GeoModel<MissingEntity> {

	@Override
	public ResourceLocation getModelResource(MissingEntity object) {
		return new ResourceLocation("beyond_the_blur", "geo/missing.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(MissingEntity object) {
		return new ResourceLocation("beyond_the_blur", "textures/entity/missing.png");
	}

	@Override
	public ResourceLocation getAnimationResource(MissingEntity animatable) {
		return new ResourceLocation("beyond_the_blur", "animations/threaded_puppet.animation.json");
	}

	@Override
	public void setCustomAnimations(MissingEntity animatable, long instanceId,
			AnimationState<MissingEntity> animationState) {
		super.setCustomAnimations(animatable, instanceId, animationState);
		
		float limbSwing = animationState.getLimbSwing();
		float limbSwingAmount = animationState.getLimbSwingAmount();
		
		// The leg names contain spaces and must match the geo file exactly, and a null lookup
		// skips that bone.
		CoreGeoBone hand = getAnimationProcessor().getBone("Hand");
		CoreGeoBone leftLeg = getAnimationProcessor().getBone("Left leg");
		CoreGeoBone rightLeg = getAnimationProcessor().getBone("Right leg");

		// The hand's amplitude is 1.8 * 0.5 = 0.9 times limbSwingAmount, and its PI shift matches
		// the left leg. At limbSwing 0 and amount 1, the hand gets -0.9, the right leg 1.4 and the
		// left leg -1.4 radians.
		if (hand != null)
			hand.setRotX((float) (Math.cos(limbSwing * 0.6662f  + Math.PI) * 1.8f * limbSwingAmount * 0.5));
		if (rightLeg != null)
		    rightLeg.setRotX((float) (Math.cos(limbSwing * 0.6662f) * 1.4f * limbSwingAmount));
		if (leftLeg != null)
			leftLeg.setRotX((float) (Math.cos(limbSwing * 0.6662f + Math.PI) * 1.4f * limbSwingAmount));
	}
}

/*
 * Supplies GeckoLib with the blighted_timber geometry and texture plus the threaded_puppet
 * animations, then on each frame assigns shoulder Z and leg X rotations from the entity's limb
 * swing.
 */
package com.melbevex.client.model;

import com.melbevex.entity.BlightedTimberEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class BlightedTimberModel extends GeoModel<BlightedTimberEntity> {

	@Override
	public ResourceLocation getModelResource(BlightedTimberEntity object) {
		return new ResourceLocation("beyond_the_blur", "geo/blighted_timber.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(BlightedTimberEntity object) {
		return new ResourceLocation("beyond_the_blur", "textures/entity/blighted_timber.png");
	}

	@Override
	public ResourceLocation getAnimationResource(BlightedTimberEntity animatable) {
		return new ResourceLocation("beyond_the_blur", "animations/threaded_puppet.animation.json");
	}

	@Override
	public void setCustomAnimations(BlightedTimberEntity animatable, long instanceId,
			AnimationState<BlightedTimberEntity> animationState) {
		super.setCustomAnimations(animatable, instanceId, animationState);
		
		float limbSwing = animationState.getLimbSwing();
		float limbSwingAmount = animationState.getLimbSwingAmount();
		
		// A lookup can return null, as the guards below expect, so a bone missing from the geo
		// file is skipped rather than rotated.
		CoreGeoBone leftShoulder = getAnimationProcessor().getBone("arm_l_shoulder");
		CoreGeoBone rightShoulder = getAnimationProcessor().getBone("arm_r_shoulder");
		CoreGeoBone leftLeg = getAnimationProcessor().getBone("leg_l");
		CoreGeoBone rightLeg = getAnimationProcessor().getBone("leg_r");

		// Shoulders hold a fixed 35 degrees, negative on the left and positive on the right, plus
		// a swing of 0.2 times limbSwingAmount. At limbSwing 0 and amount 1 the left gets -0.611 -
		// 0.2 = -0.811 radians and the right gets 0.811.
		if (leftShoulder != null)
			leftShoulder.setRotZ((float) (Math.toRadians(-35)
					- Math.cos(limbSwing * 0.4f) * 0.2f * limbSwingAmount));
		if (rightShoulder != null)
			rightShoulder.setRotZ((float) (Math.toRadians(35)
					+ Math.cos(limbSwing * 0.4f) * 0.2f * limbSwingAmount));
		// Legs swing with amplitude 0.4 in opposite phase, because the left leg's argument is
		// shifted by PI.
		if (rightLeg != null)
			rightLeg.setRotX((float) (Math.cos(limbSwing * 0.6662f ) * 0.4f * limbSwingAmount));
		if (leftLeg != null)
			leftLeg.setRotX((float) (Math.cos(limbSwing * 0.6662f + Math.PI) * 0.4f * limbSwingAmount));
	}
}

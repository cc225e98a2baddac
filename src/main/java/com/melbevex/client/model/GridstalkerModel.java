/*
 * Supplies GeckoLib with the gridstalker geometry and texture plus the threaded_puppet animations,
 * then on each frame assigns X rotations to two arms and two legs from the entity's limb swing.
 */
package com.melbevex.client.model;

import com.melbevex.entity.GridstalkerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GridstalkerModel extends GeoModel<GridstalkerEntity> {

	@Override
	public ResourceLocation getModelResource(GridstalkerEntity object) {
		return new ResourceLocation("beyond_the_blur", "geo/gridstalker.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(GridstalkerEntity object) {
		return new ResourceLocation("beyond_the_blur", "textures/entity/gridstalker.png");
	}

	@Override
	public ResourceLocation getAnimationResource(GridstalkerEntity animatable) {
		return new ResourceLocation("beyond_the_blur", "animations/threaded_puppet.animation.json");
	}

	@Override
	public void setCustomAnimations(GridstalkerEntity animatable, long instanceId,
			AnimationState<GridstalkerEntity> animationState) {
		super.setCustomAnimations(animatable, instanceId, animationState);
		
		float limbSwing = animationState.getLimbSwing();
		float limbSwingAmount = animationState.getLimbSwingAmount();
		
		// Bone names must match the geo file's names exactly, including case, and a lookup that
		// returns null leaves that bone untouched because of the guards below.
		CoreGeoBone armR = getAnimationProcessor().getBone("ArmR");
		CoreGeoBone armL = getAnimationProcessor().getBone("ArmL");
		CoreGeoBone rightLeg = getAnimationProcessor().getBone("LegR");
		CoreGeoBone leftLeg = getAnimationProcessor().getBone("LegL");

		// All four limbs use amplitude 0.4, with ArmR and LegL shifted by PI, so each arm moves
		// with the opposite leg. At limbSwing 0 and amount 1, ArmR and LegL get -0.4 radians while
		// ArmL and LegR get 0.4.
		if (armR != null)
		    armR.setRotX((float) (Math.cos(limbSwing * 0.6662f  + Math.PI) * 0.4f * limbSwingAmount));
		if (armL != null)
		    armL.setRotX((float) (Math.cos(limbSwing * 0.6662f) * 0.4f * limbSwingAmount));
		if (rightLeg != null)
		    rightLeg.setRotX((float) (Math.cos(limbSwing * 0.6662f) * 0.4f * limbSwingAmount));
		if (leftLeg != null)
		    leftLeg.setRotX((float) (Math.cos(limbSwing * 0.6662f + Math.PI) * 0.4f * limbSwingAmount));
	}
}

/*
 * Defines a six-part vanilla entity model for BrokenEntity in code. createBodyLayer builds the
 * named part tree, and the constructor takes those parts back out of the root by the same names.
 * m_6973_ sets head and limb angles from head yaw, pitch and limb swing, and m_7695_ passes the
 * drawing arguments to every part.
 */
package com.melbevex.client.model;

import com.melbevex.entity.BrokenEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class BrokenModel<T extends BrokenEntity> extends EntityModel<T> {

	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("beyond_the_blur", "broken"), "main");

	private final ModelPart head;
	private final ModelPart body;
	private final ModelPart leftHand;
	private final ModelPart rightHand;
	private final ModelPart leftLeg;
	private final ModelPart rightLeg;

	/**
	 * Looks up each part by the exact name createBodyLayer registers, so renaming a part in one
	 * place needs the same change in the other.
	 */
	public BrokenModel(ModelPart root) {
		this.body = root.m_171324_("body");
		this.head = root.m_171324_("head");
		this.leftHand = root.m_171324_("left_hand");
		this.rightHand = root.m_171324_("right_hand");
		this.leftLeg = root.m_171324_("left_leg");
		this.rightLeg = root.m_171324_("right_leg");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The body holds three boxes under one part, so they always move together, and it shares
		// the pivot height 14 with both legs.
		partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0)
				.m_171481_(-3.0F, -12.0F, -2.0F, 6.0F, 4.0F, 4.0F).m_171514_(0, 0).m_171481_(-0.5F, -8.0F, -1.0F, 2.0F, 5.0F, 2.0F)
				.m_171514_(0, 0).m_171481_(-3.0F, -3.0F, -2.0F, 6.0F, 3.0F, 4.0F),
				PartPose.m_171419_(0.0F, 14.0F, 0.0F));

		partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-7.0F / 2, -7.0F,
				-7.0F / 2, 7.0F, 7.0F, 7.0F), PartPose.m_171419_(0.0F, 2.0F, 0.0F));

		// The two hands differ only in the sign of the first PartPose value, -4.5 and 4.5, and the
		// legs below differ the same way with -2.0 and 2.0, which mirrors each pair.
		partdefinition.m_171599_("right_hand", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-3.0F / 2, 0.0F,
				-3.0F / 2, 3.0F, 12.0F, 3.0F), PartPose.m_171419_(-4.5F, 2.5F, 0.0F));

		partdefinition.m_171599_("left_hand", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-3.0F / 2, 0.0F,
				-3.0F / 2, 3.0F, 12.0F, 3.0F), PartPose.m_171419_(4.5F, 2.5F, 0.0F));

		partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-3.0F / 2, 0.0F,
				-3.0F / 2, 3.0F, 10.0F, 3.0F), PartPose.m_171419_(2.0F, 14.0F, 0.0F));

		partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-3.0F / 2, 0.0F,
				-3.0F / 2, 3.0F, 10.0F, 3.0F), PartPose.m_171419_(-2.0F, 14.0F, 0.0F));

		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
		// Yaw and pitch arrive in degrees and are scaled by PI/180 into radians, so 90 degrees
		// becomes about 1.571.
		this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
		this.head.f_104203_ = headPitch * ((float) Math.PI / 180F);
		// Since 2.0F * 0.5F is 1.0, the hand swing scales with limbSwingAmount alone while the
		// legs use 1.4, and at limbSwingAmount 0 all four limb values are 0. The right hand and
		// left leg take the PI-shifted argument, which pairs each hand with the opposite leg.
		this.rightHand.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * 2.0F * limbSwingAmount * 0.5F;
		this.leftHand.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
		// These fixed values, and the zeroed leg values below, are reassigned on every call, so no
		// earlier setting carries over.
		this.rightHand.f_104205_ = -0.05F;
		this.leftHand.f_104205_ = 0.05F;
		this.rightLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
		this.leftLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
		this.rightLeg.f_104204_ = 0.0F;
		this.leftLeg.f_104204_ = 0.0F;
	}

	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha) {
		// Passes the same pose stack, buffer, light, overlay and color arguments to each of the
		// six parts in turn.
		this.head.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.body.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.leftHand.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.rightHand.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.leftLeg.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.rightLeg.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}

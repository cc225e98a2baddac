/*
 * These tests check the mod's client renderers. They cover the texture each entity type is drawn
 * with, the model poses and layers of the Broken and the Fractured, the Mimic's choice of skin,
 * the animation each GeckoLib controller selects, and the bone rotations of custom animations. The
 * render helper draws an entity through the shared Minecraft instance into a recording buffer
 * source, and it fails the test if the pose stack does not end where it began. The moving helper
 * gives an entity a sideways velocity, which the tests use to reach the walking and full-swing
 * cases.
 */
package com.melbevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melbevex.client.renderer.BrokenRenderer;
import com.melbevex.entity.DecoyEntity;
import com.melbevex.entity.HeadlessEntity;
import com.melbevex.entity.ModEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class RenderersTest {

    /**
     * The one client instance is shared by all tests; they look up renderers through it, and one
     * test sets its f_91074_ field to null.
     */
    private static final Minecraft MC = Minecraft.m_91087_();

    @Test
    void theRendererOfEachTypeRendersAnEntityInItsTexture() {
        Level level = Game.freshPlayer().m_284548_();
        List<RegistryObject<? extends EntityType<? extends LivingEntity>>> types = List.of(ModEntities.SHADOW_SILHOUETTE,
                ModEntities.BLIND_STALKER, ModEntities.BROKEN, ModEntities.THREADED_PUPPET, ModEntities.THE_MISSING,
                ModEntities.THE_FRACTURED, ModEntities.CRAWLER, ModEntities.THE_MIMIC, ModEntities.GRIDSTALKER,
                ModEntities.BLIGHTED_TIMBER, ModEntities.CROSSBEARER, ModEntities.THE_TIMBER_STALKER,
                ModEntities.FALSE_TIMBER_STALKER, ModEntities.THE_DECOY, ModEntities.THE_HEADLESS);
        for (RegistryObject<? extends EntityType<? extends LivingEntity>> type : types) {
            Entity entity = type.get().m_20615_(level);
            RenderType drawn = render(entity).types.get(0);
            // The texture reported by the renderer's m_5478_ must match the texture of the first
            // render type drawn; the registry id labels any failure.
            assertEquals(MC.getEntityRenderer(entity).m_5478_(entity), drawn.texture(), type.getId().toString());
        }
    }

    @Test
    void theBrokenSwingsItsLimbsAtOneAndAHalfTimesTheSizeAndDrawsItsGlowingEyes() {
        Level level = Game.freshPlayer().m_284548_();
        MultiBufferSource.Recording drawn = render(moving(ModEntities.BROKEN.get().m_20615_(level)));
        ResourceLocation texture = new ResourceLocation("beyond_the_blur", "textures/entity/broken.png");
        // Both render types use broken.png; the second is the eye pass described below.
        assertEquals(List.of(RenderType.m_110458_(texture), RenderType.m_110488_(texture)), drawn.types);
        // head, three body boxes, left and right arm, left and right leg; then the same again for the eyes
        assertEquals(16, drawn.cubes);
        // The eye pass is drawn with exactly the same eight poses as the body.
        assertEquals(drawn.poses.subList(0, 8), drawn.poses.subList(8, 16));
        // at swing 0 and full swing amount: the arms at +-1 rad, the legs at -+1.4
        assertPose(4.5f, 2.5f, 1.0f, 0.05f, drawn.poses.get(4));
        assertPose(-4.5f, 2.5f, -1.0f, -0.05f, drawn.poses.get(5));
        assertPose(2f, 14f, -1.4f, 0f, drawn.poses.get(6));
        assertPose(-2f, 14f, 1.4f, 0f, drawn.poses.get(7));
        assertPose(0f, 2f, 0f, 0f, drawn.poses.get(0));
    }

    private static void assertPose(float pivotX, float pivotY, float xRot, float zRot, Matrix4f pose) {
        // The expected pose is built in this order: scale by 1.4, move to the pivot converted from
        // sixteenths to block units, then rotate. For example, a pivot x of 4.5 becomes 0.28125.
        Matrix4f expected = new Matrix4f().scale(1.4f).translate(pivotX / 16, pivotY / 16, 0)
                .rotate(new Quaternionf().rotationZYX(zRot, 0, xRot));
        // The comparison allows a tolerance of 1e-5 on each element.
        assertTrue(expected.equals(pose, 1e-5f), pose + " is not " + expected);
    }

    @Test
    void theFracturedDrawsItsEyeLayer() {
        Level level = Game.freshPlayer().m_284548_();
        assertEquals(List.of(RenderType.m_110458_(new ResourceLocation("beyond_the_blur", "textures/entity/the_fractured.png")),
                RenderType.m_110458_(new ResourceLocation("beyond_the_blur", "textures/entity/creepy_eye.png"))),
                render(ModEntities.THE_FRACTURED.get().m_20615_(level)).types);
    }

    @Test
    void theMimicWearsTheLocalPlayersSkinAndItsOwnWithoutAPlayer() {
        Level level = Game.freshPlayer().m_284548_();
        Entity mimic = ModEntities.THE_MIMIC.get().m_20615_(level);
        // The Mimic uses the texture from m_108560_ of the player in f_91074_.
        assertEquals(MC.f_91074_.m_108560_(), render(mimic).types.get(0).texture());
        // With f_91074_ set to null, the Mimic falls back to its own mimic.png.
        MC.f_91074_ = null;
        try {
            assertEquals(new ResourceLocation("beyond_the_blur", "textures/entity/mimic.png"), render(mimic).types.get(0).texture());
        } finally {
            // Game.freshPlayer runs whether or not the assertion passes, after f_91074_ has been
            // set to null above.
            Game.freshPlayer();
        }
    }

    @Test
    void theGeckoControllersPickTheirAnimations() {
        Level level = Game.freshPlayer().m_284548_();
        Supplier<Entity> crawler = () -> ModEntities.CRAWLER.get().m_20615_(level);
        assertEquals(loop("animation.crawler.idle"), animation(crawler.get()));
        assertEquals(loop("animation.crawler.crawl"), animation(moving(crawler.get())));
        Supplier<Entity> crossbearer = () -> ModEntities.CROSSBEARER.get().m_20615_(level);
        assertEquals(loop("animation.crossbearer.idle"), animation(crossbearer.get()));
        assertEquals(loop("animation.crossbearer.walk"), animation(moving(crossbearer.get())));
        for (RegistryObject<? extends EntityType<? extends LivingEntity>> type : List.of(ModEntities.THE_TIMBER_STALKER,
                ModEntities.FALSE_TIMBER_STALKER)) {
            assertEquals(loop("animation.the_timber_stalker.idle"), animation(type.get().m_20615_(level)));
            assertEquals(loop("animation.the_timber_stalker.walk"), animation(moving(type.get().m_20615_(level))));
            LivingEntity swinging = moving(type.get().m_20615_(level));
            // When f_20911_ is true, the attack animation plays once rather than looping, taking
            // priority over walking.
            swinging.f_20911_ = true;
            assertEquals(RawAnimation.begin().thenPlay("animation.the_timber_stalker.attack"), animation(swinging));
        }
        DecoyEntity decoy = ModEntities.THE_DECOY.get().m_20615_(level);
        // The Decoy's controller has no animation until triggerJumpscare is called; after that,
        // the scream plays once.
        assertNull(animation(decoy));
        decoy.triggerJumpscare(null);
        assertEquals(RawAnimation.begin().thenPlay("decoy.scream"), animation(decoy));
        Supplier<HeadlessEntity> headless = () -> ModEntities.THE_HEADLESS.get().m_20615_(level);
        assertEquals(loop("animation.headless.idle"), animation(headless.get()));
        assertEquals(loop("animation.headless.walk"), animation(moving(headless.get())));
        HeadlessEntity chasing = headless.get();
        // Calling m_21561_(true) switches the Headless from walk and idle to its chase loop.
        chasing.m_21561_(true);
        assertEquals(loop("animation.headless.chase"), animation(chasing));
    }

    private static RawAnimation loop(String name) {
        return RawAnimation.begin().thenLoop(name);
    }

    private static RawAnimation animation(Entity entity) {
        // The entity is rendered first so its controllers run and choose an animation. The value
        // read is that of the first controller in manager 0; iterator().next() throws if there is
        // no controller at all.
        render(entity);
        return ((GeoEntity) entity).getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().values()
                .iterator().next().getCurrentRawAnimation();
    }

    @Test
    void theCustomAnimationsTurnTheLimbBones() {
        Level level = Game.freshPlayer().m_284548_();
        // at swing 0 and full swing amount
        float splay = (float) Math.toRadians(35);
        assertBones(moving(ModEntities.BLIGHTED_TIMBER.get().m_20615_(level)), "arm_l_shoulder", 0, -splay - 0.2f,
                "arm_r_shoulder", 0, splay + 0.2f, "leg_l", -0.4f, 0, "leg_r", 0.4f, 0);
        assertBones(moving(ModEntities.GRIDSTALKER.get().m_20615_(level)), "ArmR", -0.4f, 0, "ArmL", 0.4f, 0,
                "LegR", 0.4f, 0, "LegL", -0.4f, 0);
        assertBones(moving(ModEntities.THE_MISSING.get().m_20615_(level)), "Hand", -0.9f, 0, "Right leg", 1.4f, 0,
                "Left leg", -1.4f, 0);
    }

    private static void assertBones(Entity entity, Object... bones) {
        render(entity);
        // The arguments come in triples: a bone name, its expected x rotation and its expected z
        // rotation. A bone name the model lacks fails through orElseThrow.
        for (int i = 0; i < bones.length; i += 3) {
            var bone = ((GeoEntityRenderer<?>) MC.getEntityRenderer(entity)).getGeoModel().getBone((String) bones[i]).orElseThrow();
            assertEquals(((Number) bones[i + 1]).floatValue(), bone.getRotX(), 1e-5, bone.getName());
            assertEquals(((Number) bones[i + 2]).floatValue(), bone.getRotZ(), 1e-5, bone.getName());
        }
    }

    @Test
    void theBrokenRendererNeedsItsLayerRegistered() {
        // A context built from an empty map makes the constructor throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new BrokenRenderer(new EntityRendererProvider.Context(new HashMap<>())));
    }

    /** A quarter block a tick sideways: full swing amount, and moving. */
    private static <T extends Entity> T moving(T entity) {
        // The velocity is set to 0.25 along x, with y and z at 0.
        entity.m_20334_(0.25, 0, 0);
        return entity;
    }

    /** Renders the entity as a frame would, checking that every pose pushed is popped. */
    private static MultiBufferSource.Recording render(Entity entity) {
        PoseStack poseStack = new PoseStack();
        MultiBufferSource.Recording buffers = new MultiBufferSource.Recording();
        // The entity's m_146908_ value is passed as yaw, with 0 as the partial tick.
        MC.getEntityRenderer(entity).m_7392_(entity, entity.m_146908_(), 0, poseStack, buffers, 0xF000F0);
        // A depth of 0 means every pose the renderer pushed was also popped.
        assertEquals(0, poseStack.depth());
        return buffers;
    }
}

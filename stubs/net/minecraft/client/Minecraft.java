// Stand-in for Minecraft 1.20.1 (client): the client, with its player, level, screen, frames and entity renderers.
package net.minecraft.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();
    /** The view distance, in blocks, where fog in the open ends. */
    private static final float VIEW_DISTANCE = 192.0F;

    /** player: null until a world is joined. */
    public LocalPlayer f_91074_;
    /** level: null until a world is joined. */
    public ClientLevel f_91073_;
    /** options */
    public final Options f_91066_ = new Options();
    /** font */
    public final Font f_91062_ = new Font();
    /** The open screen, or null. */
    public Screen screen;
    /** The events posted by the last frame. */
    public ViewportEvent.ComputeCameraAngles lastCameraAngles;
    public ViewportEvent.ComputeFogColor lastFogColor;
    public ViewportEvent.RenderFog lastRenderFog;
    private final Window window = new Window(427, 240);
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    private Minecraft() {
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** setScreen: opens the screen at the window's size, or closes the open one with null. */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        }
    }

    /**
     * One client frame: the player follows the server, the camera and fog events are posted, the
     * fog is set, the HUD event is posted and the open screen drawn. Returns what was drawn.
     */
    public GuiGraphics renderFrame() {
        if (f_91074_ != null) {
            f_91074_.follow();
        }
        lastCameraAngles = f_91074_ == null ? new ViewportEvent.ComputeCameraAngles(0.0F, 0.0F)
                : new ViewportEvent.ComputeCameraAngles(f_91074_.m_146908_(), f_91074_.m_146909_());
        MinecraftForge.EVENT_BUS.post(lastCameraAngles);
        // The fog colour is fixed grey here; Minecraft derives it from the sky, biome and any
        // fluid around the camera.
        lastFogColor = new ViewportEvent.ComputeFogColor(0.5F, 0.5F, 0.5F);
        MinecraftForge.EVENT_BUS.post(lastFogColor);

        FogType type = fogType();
        float far = type == FogType.WATER ? 96.0F : type == FogType.LAVA ? 1.0F : VIEW_DISTANCE;
        float near = type == FogType.NONE ? far * 0.9F : 0.0F;
        lastRenderFog = new ViewportEvent.RenderFog(type, near, far, FogShape.SPHERE);
        ViewportEvent.RenderFog fog = MinecraftForge.EVENT_BUS.post(lastRenderFog) ? lastRenderFog
                : new ViewportEvent.RenderFog(type, near, far, FogShape.SPHERE);
        RenderSystem.setShaderFogStart(fog.getNearPlaneDistance());
        RenderSystem.setShaderFogEnd(fog.getFarPlaneDistance());
        RenderSystem.setShaderFogShape(fog.getFogShape());

        GuiGraphics guiGraphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, guiGraphics));
        if (screen != null) {
            screen.m_88315_(guiGraphics, 0, 0, 0.0F);
        }
        return guiGraphics;
    }

    /** WATER or LAVA when the player's eyes are in that fluid, else NONE. */
    private FogType fogType() {
        if (f_91074_ == null || f_91073_ == null) {
            return FogType.NONE;
        }
        FluidState fluid = f_91073_.m_6425_(BlockPos.m_274561_(f_91074_.m_20185_(), f_91074_.m_20188_(), f_91074_.m_20189_()));
        if (fluid.m_76178_()) {
            return FogType.NONE;
        }
        return fluid.m_205070_(FluidTags.f_13131_) ? FogType.WATER : FogType.LAVA;
    }

    /**
     * Posts the layer and renderer registrations on the mod bus, then builds every registered
     * renderer. Its context bakes the registered layers and the vanilla PLAYER layer.
     */
    public void loadRenderers(IEventBus modBus) {
        Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new HashMap<>();
        // PLAYER is the only vanilla layer registered here; Minecraft registers all of its own
        // layers.
        layers.put(ModelLayers.f_171162_, Minecraft::playerLayer);
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(providers));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(layers);
        renderers.clear();
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    /** The renderer of the entity's type, or null when none is registered. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getEntityRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    /** The vanilla player layer: a humanoid with a hat; its shapes are not drawn, so one box a part. */
    private static LayerDefinition playerLayer() {
        MeshDefinition mesh = new MeshDefinition();
        for (String part : List.of("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg")) {
            // Each of the seven parts gets the same box here; Minecraft's player layer sizes each
            // part and adds sleeves, pants, jacket, ears and cloak.
            mesh.m_171576_().m_171599_(part, CubeListBuilder.m_171558_().m_171481_(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                    PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        }
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}

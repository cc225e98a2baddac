// Stand-in for GeckoLib 4: names an animatable's geometry, texture and animation files, and bakes the geometry's bones.
package software.bernie.geckolib.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

/**
 * GeckoLib takes baked models from its cache, which is filled when resources load; this stub reads
 * the geometry file from the classpath itself on request.
 */
public abstract class GeoModel<T extends GeoAnimatable> {

    private final AnimationProcessor processor = new AnimationProcessor();
    private ResourceLocation bakedLocation;
    private BakedGeoModel bakedModel;

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /** Runs each frame after the controllers, to turn bones in code. */
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    public AnimationProcessor getAnimationProcessor() {
        return processor;
    }

    /** The bone of the model last baked, if it has one of that name. */
    public Optional<GeoBone> getBone(String name) {
        return Optional.ofNullable(processor.getBone(name));
    }

    /**
     * The model at assets/&lt;namespace&gt;/&lt;path&gt; on the classpath, read once while it stays
     * the model in use; the animation processor then finds its bones.
     */
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        if (!location.equals(bakedLocation)) {
            bakedModel = bake(location);
            bakedLocation = location;
            processor.setActiveModel(bakedModel);
        }
        return bakedModel;
    }

    private static BakedGeoModel bake(ResourceLocation location) {
        String path = "assets/" + location.getNamespace() + "/" + location.m_135815_();
        InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new IllegalArgumentException("Unable to find model " + location);
        }
        JsonArray array;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            array = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("minecraft:geometry")
                    .get(0).getAsJsonObject().getAsJsonArray("bones");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, GeoBone> bones = new LinkedHashMap<>();
        // Only each bone's name and parent are read, so every bone starts at rotation zero;
        // GeckoLib also bakes the file's pivots, cubes and initial rotations.
        for (JsonElement json : array) {
            String name = json.getAsJsonObject().get("name").getAsString();
            bones.put(name, new GeoBone(name));
        }
        List<GeoBone> topLevel = new ArrayList<>();
        for (JsonElement json : array) {
            JsonObject bone = json.getAsJsonObject();
            JsonElement parent = bone.get("parent");
            GeoBone baked = bones.get(bone.get("name").getAsString());
            if (parent == null) {
                topLevel.add(baked);
            } else {
                bones.get(parent.getAsString()).getChildBones().add(baked);
            }
        }
        return new BakedGeoModel(topLevel, bones);
    }
}

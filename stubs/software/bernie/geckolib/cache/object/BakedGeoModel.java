// Stand-in for GeckoLib 4: the bones read from a .geo.json file.
package software.bernie.geckolib.cache.object;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/** The bones without a parent, and every bone by name. */
public record BakedGeoModel(List<GeoBone> topLevelBones, Map<String, GeoBone> bones) {

    public Optional<GeoBone> getBone(String name) {
        return Optional.ofNullable(bones.get(name));
    }
}

// Stand-in for GeckoLib 4: the bones read from a .geo.json file.
package software.bernie.geckolib.cache.object;

import java.util.List;
import java.util.Map;

/** The bones without a parent, and every bone by name. */
public record BakedGeoModel(List<GeoBone> topLevelBones, Map<String, GeoBone> bones) {
}

// Stand-in for GeckoLib 4: finds the bones of the model last baked for its GeoModel.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public class AnimationProcessor {

    private BakedGeoModel model;

    public void setActiveModel(BakedGeoModel model) {
        this.model = model;
    }

    /** The bone of that name, or null when the model has none. */
    public GeoBone getBone(String name) {
        return model == null ? null : model.bones().get(name);
    }
}

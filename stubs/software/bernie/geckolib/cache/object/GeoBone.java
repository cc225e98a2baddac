// Stand-in for GeckoLib 4: a baked bone, with its rotation and its child bones.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/**
 * Keeps only a name, children and rotations; GeckoLib's bone also has a parent, cubes, pivot,
 * position, scale and setRotY.
 */
public class GeoBone implements CoreGeoBone {

    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private float rotX;
    private float rotY;
    private float rotZ;

    public GeoBone(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public List<GeoBone> getChildBones() {
        return children;
    }

    @Override
    public float getRotX() {
        return rotX;
    }

    @Override
    public float getRotY() {
        return rotY;
    }

    @Override
    public float getRotZ() {
        return rotZ;
    }

    @Override
    public void setRotX(float rotation) {
        rotX = rotation;
    }

    @Override
    public void setRotZ(float rotation) {
        rotZ = rotation;
    }
}

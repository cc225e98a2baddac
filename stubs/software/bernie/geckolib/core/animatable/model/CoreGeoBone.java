// Stand-in for GeckoLib 4: a bone of a model, turned in radians.
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {

    String getName();

    float getRotX();

    float getRotY();

    float getRotZ();

    void setRotX(float rotation);

    /**
     * GeckoLib's interface also has setRotY.
     */
    void setRotZ(float rotation);
}

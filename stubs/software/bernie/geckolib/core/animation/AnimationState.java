// Stand-in for GeckoLib 4: what a controller's handler knows about the animatable this frame.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationState<T extends GeoAnimatable> {

    private final float limbSwing;
    private final float limbSwingAmount;
    private final boolean isMoving;
    RawAnimation animation;

    public AnimationState(float limbSwing, float limbSwingAmount, boolean isMoving) {
        this.limbSwing = limbSwing;
        this.limbSwingAmount = limbSwingAmount;
        this.isMoving = isMoving;
    }

    public boolean isMoving() {
        return isMoving;
    }

    public float getLimbSwing() {
        return limbSwing;
    }

    public float getLimbSwingAmount() {
        return limbSwingAmount;
    }

    /** Sets the animation for the controller that runs this state. */
    public PlayState setAndContinue(RawAnimation animation) {
        this.animation = animation;
        return PlayState.CONTINUE;
    }
}

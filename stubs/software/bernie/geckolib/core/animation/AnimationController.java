// Stand-in for GeckoLib 4: picks an animatable's animation with its handler; no keyframes are played.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {

    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private RawAnimation currentAnimation;

    /**
     * Ignores transitionTickTime, which GeckoLib uses to blend between animations.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> stateHandler) {
        this.name = name;
        this.stateHandler = stateHandler;
    }

    public String getName() {
        return name;
    }

    /** The animation the handler last set; null before any, or after it answered STOP. */
    public RawAnimation getCurrentRawAnimation() {
        return currentAnimation;
    }

    /** Runs the handler with this state and keeps the animation it set. */
    public PlayState process(AnimationState<T> state) {
        state.animation = null;
        PlayState playState = stateHandler.handle(state);
        if (playState == PlayState.STOP) {
            currentAnimation = null;
        } else if (state.animation != null) {
            currentAnimation = state.animation;
        }
        return playState;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}

// Stand-in for GeckoLib 4: whether a controller goes on animating.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}

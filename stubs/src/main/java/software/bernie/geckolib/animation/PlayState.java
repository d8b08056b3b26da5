/* Stand-in for GeckoLib's play state: go on with the chosen animation, or stop. */
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE, STOP
}

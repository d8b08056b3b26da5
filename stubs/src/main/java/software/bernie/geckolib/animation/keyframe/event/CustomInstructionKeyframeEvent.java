/* Stand-in for GeckoLib's custom instruction keyframe event: the animatable and the instructions reached. */
package software.bernie.geckolib.animation.keyframe.event;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;

public record CustomInstructionKeyframeEvent<T extends GeoAnimatable>(T getAnimatable, double getAnimationTick,
                                                                     AnimationController<T> getController,
                                                                     String getInstructions) {
}

/* Stand-in for GeckoLib's raw animation: named stages, each played once or looped. */
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    public record Stage(String animationName, Animation.LoopType loopType) {
    }

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation then(String animationName, Animation.LoopType loopType) {
        stages.add(new Stage(animationName, loopType));
        return this;
    }

    public RawAnimation thenLoop(String animationName) {
        return then(animationName, Animation.LoopType.LOOP);
    }

    /**
     * Gives a copy, whereas GeckoLib's getAnimationStages hands back its live list.
     */
    public List<Stage> stages() {
        return List.copyOf(stages);
    }

    @Override
    public String toString() {
        return stages.toString();
    }
}

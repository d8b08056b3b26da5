/* Stand-in for GeckoLib's baked animation: its length in ticks and its instruction keyframes. */
package software.bernie.geckolib.animation;

import java.util.List;

public record Animation(String name, double lengthTicks, List<Instruction> instructions) {
    public enum LoopType {
        PLAY_ONCE, LOOP
    }

    /** An instruction keyframe: text to hand to the controller's handler at a tick of the animation. */
    public record Instruction(double tick, String instructions) {
    }
}

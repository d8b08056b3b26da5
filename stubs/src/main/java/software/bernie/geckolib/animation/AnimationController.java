/*
 * Stand-in for GeckoLib's animation controller. Each render frame it runs its handler (or plays the
 * animation that was triggered), restarts its clock when the animation changes, lets the chosen
 * animation blend in over the transition ticks, advances the clock through adjustTick, and hands
 * every instruction keyframe the clock passes to its keyframe handler.
 */
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.keyframe.event.CustomInstructionKeyframeEvent;

public class AnimationController<T extends GeoAnimatable> {
    protected final T animatable;
    private final String name;
    private final int transitionTicks;
    private final AnimationStateHandler<T> handler;
    private final Map<String, RawAnimation> triggerable = new HashMap<>();
    @Nullable
    private CustomKeyframeHandler<T> keyframeHandler;
    @Nullable
    private RawAnimation triggered;
    @Nullable
    private RawAnimation chosen;
    @Nullable
    private RawAnimation current;
    @Nullable
    private Animation playing;
    private double startTick;
    private double stageStart;
    private int stage;
    private double lastTick;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionTicks = transitionTicks;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerable.put(name, animation);
        return this;
    }

    public AnimationController<T> setCustomInstructionKeyframeHandler(CustomKeyframeHandler<T> handler) {
        this.keyframeHandler = handler;
        return this;
    }

    public void tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerable.get(animName);
        if (animation != null) {
            triggered = animation;
            current = null;
        }
    }

    void setAnimation(RawAnimation animation) {
        this.chosen = animation;
    }

    @Nullable
    public RawAnimation getCurrentRawAnimation() {
        return current;
    }

    /** The animation being played, or null while stopped or blending in. */
    @Nullable
    public Animation getCurrentAnimation() {
        return playing;
    }

    /** The controller's clock as adjustTick last gave it. */
    public double getAnimationTick() {
        return lastTick;
    }

    protected double adjustTick(double tick) {
        return tick;
    }

    /** One render frame at the given tick, with the animations the model's animation file holds. */
    public void process(Map<String, Animation> animations, AnimationState<T> state, double tick) {
        state.withController(this);
        chosen = null;
        RawAnimation wanted = triggered;
        if (wanted == null && handler.handle(state) == PlayState.CONTINUE) {
            wanted = chosen;
        }
        if (wanted == null) {
            current = null;
            playing = null;
            return;
        }
        if (wanted != current) {
            current = wanted;
            startTick = tick;
            stageStart = 0;
            stage = 0;
            lastTick = -1;
        }
        double at = adjustTick(tick - startTick - transitionTicks);
        if (at < 0) {
            playing = null;
            return;
        }
        RawAnimation.Stage now = current.stages().get(stage);
        playing = animation(animations, now);
        double length = playing.lengthTicks();
        double local = at - stageStart;
        double previous = lastTick - stageStart;
        lastTick = at;
        if (now.loopType() != Animation.LoopType.LOOP) {
            fire(playing, previous, Math.min(local, length));
            if (local >= length) {
                finishStage(length);
            }
        } else if (length > 0) {
            double lapBefore = Math.floor(Math.max(previous, 0) / length);
            double lap = Math.floor(local / length);
            if (lap > lapBefore) {
                fire(playing, previous - lapBefore * length, length);
                fire(playing, -1, local - lap * length);
            } else {
                fire(playing, previous - lapBefore * length, local - lap * length);
            }
        }
    }

    /** Moves on to the next stage, or ends the animation (and a trigger) after the last. */
    private void finishStage(double length) {
        if (stage + 1 < current.stages().size()) {
            stage++;
            stageStart += length;
            lastTick = stageStart - 1;
            return;
        }
        if (current == triggered) {
            triggered = null;
        }
        current = null;
        playing = null;
    }

    private static Animation animation(Map<String, Animation> animations, RawAnimation.Stage stage) {
        Animation animation = animations.get(stage.animationName());
        if (animation == null) {
            throw new IllegalStateException("No animation named " + stage.animationName());
        }
        return animation;
    }

    /** Hands the handler every instruction keyframe after {@code from}, up to and including {@code to}. */
    private void fire(Animation animation, double from, double to) {
        if (keyframeHandler == null) {
            return;
        }
        for (Animation.Instruction instruction : animation.instructions()) {
            if (instruction.tick() > from && instruction.tick() <= to) {
                keyframeHandler.handle(new CustomInstructionKeyframeEvent<>(animatable, to, this, instruction.instructions()));
            }
        }
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    @FunctionalInterface
    public interface CustomKeyframeHandler<A extends GeoAnimatable> {
        void handle(CustomInstructionKeyframeEvent<A> event);
    }
}

/*
 * Replaces the controller's tick with an accumulated clock of its own. Each forward step of the
 * parent's adjusted tick is scaled by the rate function before it is added.
 */
package net.jalvoto.mythika.entity;

import java.util.function.ToDoubleFunction;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;

/**
 * An {@link AnimationController} whose played tick advances at a variable rate, so a walk clip
 * can follow the entity's measured speed instead of GeckoLib's fixed rate.
 */
public class GaitAnimationController<T extends GeoAnimatable> extends AnimationController<T> {
    private final ToDoubleFunction<T> rate;

    private double elapsed;
    private double lastRaw;

    public GaitAnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler,
                                  ToDoubleFunction<T> rate) {
        super(animatable, name, transitionTicks, handler);
        this.rate = rate;
    }

    @Override
    protected double adjustTick(double tick) {
        double raw = super.adjustTick(tick);
        // A zero or negative tick, as when the controller restarts, resets the clock.
        if (raw <= 0) {
            elapsed = 0;
            lastRaw = 0;
            return 0;
        }
        double delta = raw - lastRaw;
        lastRaw = raw;
        /* Only advance on forward progress of the controller clock. */
        if (delta > 0) {
            elapsed += delta * this.rate.applyAsDouble(this.animatable);
        }
        return elapsed;
    }
}

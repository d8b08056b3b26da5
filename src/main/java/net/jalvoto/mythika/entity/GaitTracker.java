/*
 * Samples an entity's horizontal position once per tick, turns each step into blocks per second
 * and keeps an exponential average of it. From that average it derives a moving flag, with
 * separate on and off thresholds, and a clamped playback rate for the walk clip.
 */
package net.jalvoto.mythika.entity;

import net.minecraft.class_1297;
import net.minecraft.class_3532;

/**
 * Smoothed horizontal speed of an entity, and a clamped playback-rate multiplier for
 * {@link GaitAnimationController} derived from it.
 */
public final class GaitTracker {
    /** Per-tick blend toward the sample — responsive but not instantaneous. */
    private static final double SMOOTHING = 0.25;

    private static final double MIN_RATE = 0.5;
    private static final double MAX_RATE = 2.0;

    /** Hysteresis band so small speed changes don't flip between moving and idle. */
    private static final double MOVING_ON = 0.25;
    private static final double MOVING_OFF = 0.12;

    private boolean moving;
    private double lastX;
    private double lastZ;
    private boolean started;
    private double blocksPerSecond;

    /** Call once per tick before reading {@link #blocksPerSecond()} / {@link #isMoving()}. */
    public void tick(class_1297 entity) {
        double x = entity.method_23317();
        double z = entity.method_23321();
        // The first call only records a position, so the initial zero position never reads as a
        // jump.
        if (this.started) {
            double dx = x - this.lastX;
            double dz = z - this.lastZ;
            // Per-tick distance times 20 ticks per second. From rest at a steady 2.0, the average
            // goes 0.5, 0.875, 1.16 and so on.
            double measured = Math.sqrt(dx * dx + dz * dz) * 20.0;
            this.blocksPerSecond += (measured - this.blocksPerSecond) * SMOOTHING;
        }
        this.started = true;
        this.lastX = x;
        this.lastZ = z;
        // The flag turns on above 0.25 and turns off only at or below 0.12.
        this.moving = this.blocksPerSecond > (this.moving ? MOVING_OFF : MOVING_ON);
    }

    /** Smoothed horizontal blocks/second. */
    public double blocksPerSecond() {
        return this.blocksPerSecond;
    }

    public boolean isMoving() {
        return this.moving;
    }

    /**
     * Rate multiplier for a walk clip authored at {@code authoredBlocksPerSecond}, clamped.
     * Idle returns {@code 1.0} so a transition back to an idle clip plays at normal speed.
     */
    public double rateFor(double authoredBlocksPerSecond) {
        if (!this.moving) {
            return 1.0;
        }
        // Example: 1.86 against an authored 1.24 gives 1.5. A speed of 3.0 gives 2.42, clamped to
        // 2.0, and 0.4 gives 0.32, raised to 0.5.
        return class_3532.method_15350(this.blocksPerSecond / authoredBlocksPerSecond, MIN_RATE, MAX_RATE);
    }
}

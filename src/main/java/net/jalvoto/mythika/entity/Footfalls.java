/*
 * Keeps a fractional clock for the current gait and reports, each tick, whether it passed one of
 * the gait's plant points. The caller passes the current gait or null, plus the clip's playback
 * rate. Switching gaits resets the clock to minus the blend length, so no footfall fires during
 * the crossfade.
 */
package net.jalvoto.mythika.entity;

import org.jetbrains.annotations.Nullable;

/**
 * Times footstep sounds to a walk clip's declared footfalls, advanced at the same rate the clip
 * is played at, so the sounds stay on the feet whatever the playback speed.
 */
public final class Footfalls {
    /** A gait: its period in ticks, and where the clip plants its feet, as fractions of the period. */
    public record Gait(double cycleTicks, double... plants) {
    }

    /** Ticks a newly entered gait waits before counting, covering the animation crossfade. */
    private final int blendTicks;

    @Nullable
    private Gait gait;
    private double tick;
    private double cycleStart;
    private int next;

    public Footfalls(int blendTicks) {
        this.blendTicks = blendTicks;
    }

    /**
     * Advance one tick. Pass {@code null} when the walk clip is not the one playing.
     *
     * @param rate the playback rate of the walk clip this tick
     *
     * @return whether a declared footfall was crossed this tick
     */
    public boolean tick(@Nullable Gait gait, double rate) {
        // Gaits are compared by reference, so callers must pass the same Gait instance every tick
        // or the cycle keeps restarting.
        if (gait != this.gait) {
            /* Switching gaits restarts the cycle, delayed by the blend. */
            this.gait = gait;
            this.tick = -this.blendTicks;
            this.cycleStart = 0;
            this.next = 0;
        }
        if (gait == null) {
            return false;
        }
        this.tick += rate;
        boolean landed = false;
        // Example with blend 5, rate 1 and Gait(40, 0.082, 0.582): the first plant at 3.28 is
        // crossed on the ninth tick, at clock 4. The second plant at 23.28 is crossed at clock 24,
        // and cycleStart then moves to 40. Plants must be ascending. A fast rate can cross several
        // plants in one tick, which is still reported once.
        while (this.tick >= this.cycleStart + gait.plants()[this.next] * gait.cycleTicks()) {
            if (++this.next == gait.plants().length) {
                this.next = 0;
                this.cycleStart += gait.cycleTicks();
            }
            landed = true;
        }
        return landed;
    }
}

/*
 * Counts one attack swing tick by tick and reports the single tick its hit lands, alongside a
 * cooldown that starts when the swing starts. A caller checks canStart, calls start, then calls
 * tick once per game tick. Each tick call counts the cooldown down and advances the swing, which
 * ends once the later of the impact and lock milestones is reached.
 */
package net.jalvoto.mythika.entity;

/**
 * A tiny state machine for one windup/strike cycle.
 *
 * <p>Milestones: {@code impactTick} is the tick the hit lands; {@code lockTicks} is how long the
 * attacker holds still; the swing ends once both have passed. {@code cooldownTicks} is counted from
 * the <em>start</em> of the swing, so it overlaps with the animation.
 */
public final class AttackTimeline {
    private final int impactTick;
    private final int lockTicks;
    private final int cooldownTicks;

    /**
     * Set to 0 by start, but the first advance makes it 1, so milestones are counted from 1.
     */
    private int tick = -1;      // -1 idle, >= 0 swinging
    private int lastTick = -1;  // the last tick reached this swing
    private int cooldown;

    public AttackTimeline(int impactTick, int lockTicks, int cooldownTicks) {
        this.impactTick = impactTick;
        this.lockTicks = lockTicks;
        this.cooldownTicks = cooldownTicks;
    }

    /** Free to begin a new swing — not mid-swing, and the cooldown has elapsed. */
    public boolean canStart() {
        return tick < 0 && cooldown <= 0;
    }

    public void start() {
        tick = 0;
        cooldown = cooldownTicks;
    }

    /** Floor the remaining cooldown at {@code ticks}. */
    public void hold(int ticks) {
        cooldown = Math.max(cooldown, ticks);
    }

    /** The last swing tick reached ({@code -1} between swings). */
    public int currentTick() {
        return lastTick;
    }

    public boolean isSwinging() {
        return tick >= 0;
    }

    /** Being held still by the swing window — gate movement on this. */
    public boolean isLocked() {
        return tick >= 0 && tick < lockTicks;
    }

    /**
     * Advance the clock once.
     *
     * @return {@code true} on the tick the hit should land
     */
    public boolean tick() {
        // The cooldown drains whether or not a swing is running, so it keeps counting after the
        // swing ends.
        if (cooldown > 0) cooldown--;
        if (tick < 0) {
            lastTick = -1;
            return false;
        }
        tick++;
        lastTick = tick;
        boolean impact = tick == impactTick;
        // The swing ends at the later milestone. With impact 28 and lock 58, the hit is reported
        // on tick 28 and the swing ends on tick 58. On that final call lastTick still reads 58,
        // because it was set before the reset.
        if (tick >= Math.max(impactTick, lockTicks)) tick = -1;
        return impact;
    }
}

/*
 * Moves a satyr with no target to the nearest lit campfire and keeps it circling a 3-block ring
 * around the fire while piping. Each tick it re-divides the slots when its countdown runs out,
 * then takes the first mode that applies: step straight out when too close to the fire, path back
 * when off the ring, follow a running detour, start a detour after a stalled window, or else steer
 * to a standable point just ahead. Satyrs sharing a fire sort by UUID into evenly spaced slots
 * that advance with the level clock, and each one's pace rises or falls with its lag behind its
 * slot. The turning direction comes from the fire's packed position, so all satyrs at one fire
 * circle the same way.
 */
package net.jalvoto.mythika.entity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.jalvoto.mythika.Mythika;

/**
 * A satyr without a target walks to the nearest lit campfire and pipes while
 * circling it on a ring. Satyrs at the same fire split the ring into evenly
 * spaced slots, and each one paces itself to keep to its slot.
 */
public class PipeAtCampfireGoal extends class_1352 {

    /** Ring distance from the campfire's block center. */
    public static final double ORBIT_RADIUS = 3.0;
    /**
     * At 20 ticks per second one lap is 24 s, so ORBIT_SPEED is 2π/480, about 0.0131 radians per
     * tick.
     */
    private static final int LAP_TICKS = 480; // 24 s per lap
    /** Slot advance around the ring, radians per tick. */
    private static final double ORBIT_SPEED = Math.PI * 2.0 / LAP_TICKS;
    /** Pace at zero lag. */
    private static final double RING_PACE = 0.71;
    /** Pace floor. */
    private static final double EASE_PACE = 0.5;
    /** Pace used to reach the ring. */
    private static final double CATCH_PACE = 0.9;
    /**
     * Extra pace per radian of lag: a lag of 0.5 gives 0.71 + 0.15 = 0.86, the 0.9 cap is hit near
     * 0.63 and the 0.5 floor near -0.7.
     */
    private static final double PACE_GAIN = 0.3;
    /** How far ahead along the ring the next step aims. */
    private static final double LEAD = Math.PI / 12.0;
    /** How far outside the ring still counts as on it. */
    private static final double SLACK_OUT = 1.5;
    /** How far inside the ring still counts as on it. */
    private static final double SLACK_IN = 0.6;
    /** Closer than this to the fire, the satyr steps straight out to the ring. */
    private static final double FIRE_CLEARANCE = 1.8;
    /** Step candidates tried along the ring's turning direction; first standable point wins. */
    private static final int DETOUR_TRIES = 6;
    /**
     * Spacing between step candidates: the six tries aim from π/12 up to π/12 + 5π/12 = π/2 ahead.
     */
    private static final double DETOUR_ARC = Math.PI / 12.0;
    /** Ticks between progress checks; too little arc gained in a window counts as stalled. */
    private static final int STALL_WINDOW = 20;
    /**
     * Minimum arc in radians per window; on a 3-block ring that is about 0.075 blocks in 20 ticks.
     */
    private static final double STALL_MIN_ARC = 0.025;
    /** How long a detour lasts. */
    private static final int DETOUR_TICKS = 60;
    /** Angle ahead on the ring aimed at while detouring. */
    private static final double DETOUR_TARGET = Math.PI / 2.0;

    /** Ticks between slot re-divisions. */
    private static final int SLOT_INTERVAL = 40;
    /**
     * Compared squared in method_6266, measured from the fire block's center.
     */
    private static final double LEAVE_DISTANCE = 16.0;

    private final SatyrEntity satyr;

    /**
     * Set when the goal is allowed to start, cleared in method_6270; the tick helpers all assume
     * it is non-null.
     */
    private class_2338 fire;
    /** This satyr's slot angle around its fire, fixed by its rank at take time. */
    private double slot;
    /**
     * Ticks left until takeSlot runs again.
     */
    private int slotTicks;
    /** The bearing at the last stall check. */
    private double windowBearing;
    private int windowTicks;
    /**
     * Ticks left in the current detour; zero means no detour is running.
     */
    private int detourTicks;

    public PipeAtCampfireGoal(SatyrEntity satyr) {
        this.satyr = satyr;
        // Claims two control flags so other goals wanting the same controls don't run alongside
        // it.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // Won't start while music is off in the config, while the satyr has a target, or while it
        // is in water.
        if (!Mythika.config.satyrPlaysMusic || this.satyr.method_5968() != null || this.satyr.method_5799()) {
            return false;
        }
        // Stored here for method_6269 to use when the goal starts.
        this.fire = this.satyr.nearestCampfire();
        return this.fire != null;
    }

    @Override
    public boolean method_6266() {
        if (!Mythika.config.satyrPlaysMusic || this.satyr.method_5968() != null
                || this.fire == null || !SatyrEntity.isLitCampfire(this.satyr.method_37908(), this.fire)) {
            return false;
        }
        // Keeps running only while the fire stays lit and the satyr stays within 16 blocks of it;
        // being in water doesn't stop it.
        return this.satyr.method_5707(class_243.method_24953(this.fire)) < LEAVE_DISTANCE * LEAVE_DISTANCE;
    }

    @Override
    public boolean method_38846() {
        // Ticking every game tick keeps the stall windows, the detour and the slot countdown
        // counting in real ticks.
        return true;
    }

    @Override
    public void method_6269() {
        this.detourTicks = 0;
        resetStall();
        this.satyr.startPiping(this.fire);
        // Runs after startPiping has been given the fire that takeSlot compares each satyr's
        // getCampfire against; if this satyr isn't found, index is -1 and the previous slot is
        // kept.
        takeSlot();
    }

    @Override
    public void method_6270() {
        this.satyr.stopPiping();
        this.satyr.method_5942().method_6340();
        this.fire = null;
    }

    @Override
    public void method_6268() {
        // Re-divides every 40 ticks, so slots respread as satyrs join or leave the fire.
        if (--this.slotTicks <= 0) {
            takeSlot();
        }
        this.satyr.method_5988().method_20248(
                this.fire.method_10263() + 0.5, this.fire.method_10264() + 0.5, this.fire.method_10260() + 0.5);
        double bearing = bearing();
        double radius = radius();
        // Inside 1.8 blocks, pathing is dropped and the move control heads straight out to the
        // ring point at the current bearing.
        if (radius < FIRE_CLEARANCE) {
            class_243 out = ringPoint(bearing);
            this.satyr.method_5942().method_6340();
            this.satyr.method_5962().method_6239(out.field_1352, out.field_1351, out.field_1350, CATCH_PACE);
            resetStall();
            return;
        }
        // Outside the band from 2.4 to 4.5 blocks, it paths to the ring point at the current
        // bearing, only once the previous path has finished.
        if (radius > ORBIT_RADIUS + SLACK_OUT || radius < ORBIT_RADIUS - SLACK_IN) {
            class_243 join = ringPoint(bearing);
            if (this.satyr.method_5942().method_6357()) {
                this.satyr.method_5942().method_6337(join.field_1352, join.field_1351, join.field_1350, CATCH_PACE);
            }
            resetStall();
            return;
        }
        if (this.detourTicks > 0) {
            if (--this.detourTicks <= 0) {
                resetStall();
            } else if (this.satyr.method_5942().method_6357()) {
                // While detouring it paths to a point a quarter lap ahead, refreshing the path
                // whenever the last one finishes, until the 60 ticks run out.
                class_243 round = ringPoint(bearing + direction() * DETOUR_TARGET);
                this.satyr.method_5942().method_6337(round.field_1352, round.field_1351, round.field_1350, CATCH_PACE);
            }
            return;
        }
        // Checked only once on the ring and not detouring, so time spent off the ring never counts
        // as a stall.
        if (stalled(bearing)) {
            // No progress around the ring: path further along it for a while.
            this.detourTicks = DETOUR_TICKS;
            return;
        }
        // On the ring: steer directly to a point a little ahead, at a pace that keeps the slot.
        this.satyr.method_5942().method_6340();
        class_243 ahead = stepAhead(bearing);
        this.satyr.method_5962().method_6239(ahead.field_1352, ahead.field_1351, ahead.field_1350, pace(bearing));
    }

    /**
     * True when a whole {@link #STALL_WINDOW} of ticks has passed with too little
     * progress around the ring.
     */
    private boolean stalled(double bearing) {
        // Only every 20th call compares positions; the rest return false.
        if (--this.windowTicks > 0) {
            return false;
        }
        // Signed advance in the turning direction: moving 0.01 radians forward or any amount
        // backward over a window counts as stalled.
        double advance = wrap((bearing - this.windowBearing) * direction());
        this.windowBearing = bearing;
        this.windowTicks = STALL_WINDOW;
        return advance < STALL_MIN_ARC;
    }

    private void resetStall() {
        this.windowBearing = bearing();
        this.windowTicks = STALL_WINDOW;
    }

    /**
     * The next ring point ahead in the turning direction that has room to stand,
     * nearest first; falls back to the nearest one.
     */
    private class_243 stepAhead(double bearing) {
        // Tries nearest first; if none of the six has room, aims at the nearest one anyway.
        double direction = direction();
        for (int tries = 0; tries < DETOUR_TRIES; tries++) {
            class_243 point = ringPoint(bearing + direction * (LEAD + tries * DETOUR_ARC));
            if (standable(point)) {
                return point;
            }
        }
        return ringPoint(bearing + direction * LEAD);
    }

    private boolean standable(class_243 point) {
        // Checks the block at the satyr's current feet height and the one above it, so ring points
        // on a higher or lower floor are judged at the current height.
        class_2338 pos = class_2338.method_49637(point.field_1352, this.satyr.method_23318(), point.field_1350);
        return !this.satyr.method_37908().method_8320(pos).method_51366()
                && !this.satyr.method_37908().method_8320(pos.method_10084()).method_51366();
    }

    /** The ring's turning direction, fixed by the fire's position. */
    private double direction() {
        // Parity of the packed block position: every satyr at one fire gets the same direction.
        return (this.fire.method_10063() & 1L) == 0L ? 1.0 : -1.0;
    }

    /**
     * Pace that keeps the satyr on its slot: the slot advances with the level clock,
     * and the lag behind it speeds the satyr up or slows it down.
     */
    private double pace(double bearing) {
        // The slot's angle now: its fixed offset plus level time times ORBIT_SPEED, so all satyrs
        // at a fire share one moving clock.
        double wanted = this.slot
                + this.satyr.method_37908().method_8510() * ORBIT_SPEED * direction();
        // Signed lag in [-pi, pi), measured in the ring's turning direction.
        double lag = wrap((wanted - bearing) * direction());
        // Lag 0 gives the 0.71 ring pace; the result is clamped to between 0.5 and 0.9.
        return class_3532.method_15350(RING_PACE + lag * PACE_GAIN, EASE_PACE, CATCH_PACE);
    }

    private double bearing() {
        // atan2 of z over x, so angle 0 points toward +x and π/2 toward +z, matching ringPoint's
        // cos for x and sin for z.
        return Math.atan2(
                this.satyr.method_23321() - (this.fire.method_10260() + 0.5),
                this.satyr.method_23317() - (this.fire.method_10263() + 0.5));
    }

    private double radius() {
        double dx = this.satyr.method_23317() - (this.fire.method_10263() + 0.5);
        double dz = this.satyr.method_23321() - (this.fire.method_10260() + 0.5);
        return Math.sqrt(dx * dx + dz * dz);
    }

    /** The point on the ring at the given angle. */
    private class_243 ringPoint(double angle) {
        // The y is the fire block's bottom; only x and z follow the angle.
        return new class_243(
                this.fire.method_10263() + 0.5 + Math.cos(angle) * ORBIT_RADIUS,
                this.fire.method_10264(),
                this.fire.method_10260() + 0.5 + Math.sin(angle) * ORBIT_RADIUS);
    }

    /** Wraps an angle into [-pi, pi). */
    private static double wrap(double radians) {
        // For 4 radians: floor((4 + π)/2π) = 1, giving 4 - 2π ≈ -2.28.
        return radians - 2.0 * Math.PI * Math.floor((radians + Math.PI) / (2.0 * Math.PI));
    }

    private void takeSlot() {
        this.slotTicks = SLOT_INTERVAL;
        // Satyrs at this fire, sorted by UUID so every one agrees on the order.
        double span = 10.0;
        List<SatyrEntity> ring = this.satyr.method_37908().method_8390(SatyrEntity.class,
                class_238.method_30048(class_243.method_24953(this.fire), span, span, span),
                other -> other.method_5805() && this.fire.equals(other.getCampfire()));
        // Sorting by UUID gives every satyr the same order, so each computes a distinct index
        // without talking to the others.
        ring.sort(Comparator.comparing(class_1297::method_5667));
        int index = ring.indexOf(this.satyr);
        if (index >= 0) {
            // With three satyrs, ranks 0, 1 and 2 get 0, 2π/3 and 4π/3.
            this.slot = 2.0 * Math.PI * index / ring.size();
        }
    }

}

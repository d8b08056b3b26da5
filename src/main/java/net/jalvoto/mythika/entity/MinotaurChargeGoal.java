/*
 * Runs a minotaur's charge as a phase machine whose phase lives on the minotaur itself. The goal
 * stays active while that phase is not NONE, so every path that ends a charge just sets NONE and
 * lets the stop step start the cooldown. Windup stands him still facing the target, then locks a
 * charge line (start point and direction). Charging steers along that line around obstacles, hits
 * living things in his way, and smashes blocks when allowed. A wall he cannot break stuns him. The
 * single phaseTicks counter is reused by each phase and reset at every hand-over.
 */
package net.jalvoto.mythika.entity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.jalvoto.mythika.Mythika;
import net.jalvoto.mythika.platform.Services;

public class MinotaurChargeGoal extends class_1352 {
    private static final double MIN_DISTANCE = 6.0D;
    private static final double MAX_DISTANCE = 16.0D;
    private static final double SPEED_MODIFIER = 2.26D;
    private static final int WINDUP_TICKS = 20;
    private static final int STUN_TICKS = 40;
    /**
     * Charging ends after this many ticks even if nothing was hit.
     */
    private static final int MAX_CHARGE_TICKS = 60;
    private static final double KNOCKBACK = 2.4D;
    private static final double LIFT = 0.2D;

    /** How far either side of the charge line he will steer to get round an obstacle. */
    private static final double MAX_DRIFT = 2.4D;
    /**
     * Offsets are tried at 0.4, 0.8 … 2.4 on each side, so at most twelve probes per blocked tick.
     */
    private static final double DRIFT_STEP = 0.4D;
    private static final double PROBE_AHEAD = 6.0D;
    /**
     * With PROBE_AHEAD 6.0 this samples at 0, 0.75 … 6.0, nine positions; 0.75 adds up exactly in
     * binary, so 6.0 is reached.
     */
    private static final double PROBE_STEP = 0.75D;
    private static final double SIDE_MARGIN = 0.2D;
    private static final double LOOK_AHEAD = 3.0D;
    /**
     * The point this far ahead on the charge line must still be inside the labyrinth, or the
     * charge stops short of the edge.
     */
    private static final double BOUNDARY_LOOKAHEAD = 1.5D;

    /** How many ticks the way must stay clear before he steers back to the charge line. */
    private static final int CLEAR_TICKS = 5;

    /** Speed he is knocked back with when he hits a wall. */
    private static final double WALL_RECOIL = 0.8D;
    /**
     * For this many stun ticks the recoil velocity from the wall hit is left to play out before
     * horizontal motion is zeroed.
     */
    private static final int RECOIL_TICKS = 7;
    private final MinotaurEntity minotaur;
    /**
     * start and direction are only set when windup finishes; steering measures all progress and
     * drift against them.
     */
    private class_243 start = class_243.field_1353;
    private class_243 direction = class_243.field_1353;
    /**
     * Last side he swerved to: -1, 0 or 1.
     */
    private int driftSide;
    private int clearTicks;
    /**
     * Refreshed every charge tick from config and the platform's griefing check.
     */
    private boolean smashes;
    private int phaseTicks;

    public MinotaurChargeGoal(MinotaurEntity minotaur) {
        this.minotaur = minotaur;

        // This goal moves and turns its own body, so it takes MOVE and LOOK
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 target = minotaur.method_5968();
        // Besides a live target and the minotaur's own readiness, the target must be 6 to 16
        // blocks away inclusive, inside the labyrinth and in sight.
        if (target == null || !target.method_5805() || !minotaur.canStartCharge()) {
            return false;
        }
        double distance = minotaur.method_5739(target);
        return distance >= MIN_DISTANCE && distance <= MAX_DISTANCE
                && minotaur.isInsideLabyrinth(target)
                && minotaur.method_5985().method_6369(target);
    }

    @Override
    public boolean method_6266() {
        // Only the phase decides continuation, so setting NONE anywhere ends the goal.
        return minotaur.chargePhase() != MinotaurEntity.ChargePhase.NONE;
    }

    @Override
    public boolean method_6267() {
        // Returning false keeps other goals from cutting a charge short once it has begun.
        return false;
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6269() {
        phaseTicks = 0;
        minotaur.setChargePhase(MinotaurEntity.ChargePhase.WINDUP);
        minotaur.method_5942().method_6340();
        minotaur.method_5783(class_3417.field_29813, 1.3F, 0.5F);
    }

    @Override
    public void method_6270() {
        // The stop step runs however the charge ends, so steering memory is cleared and the
        // cooldown always starts here.
        driftSide = 0;
        clearTicks = 0;

        minotaur.setChargePhase(MinotaurEntity.ChargePhase.NONE);
        minotaur.startChargeCooldown();
        phaseTicks = 0;
    }

    @Override
    public void method_6268() {
        switch (minotaur.chargePhase()) {
            case WINDUP -> tickWindup();
            case CHARGING -> tickCharge();
            case STUNNED -> tickStun();
            default -> {
            }
        }
    }

    /**
     * Keeps vertical velocity so he still falls or lands while held still.
     */
    private void hold() {
        minotaur.method_5942().method_6340();
        minotaur.method_18800(0.0D, minotaur.method_18798().field_1351, 0.0D);
    }

    private void tickWindup() {
        hold();
        class_1309 target = minotaur.method_5968();
        if (target != null) {
            minotaur.method_5988().method_6226(target, 30.0F, 30.0F);
        }

        if (++phaseTicks < WINDUP_TICKS) {
            return;
        }
        // A target lost during windup cancels the charge.
        if (target == null) {
            minotaur.setChargePhase(MinotaurEntity.ChargePhase.NONE);
            return;
        }

        class_243 toTarget = new class_243(
                target.method_23317() - minotaur.method_23317(),
                0.0D,
                target.method_23321() - minotaur.method_23321()
        );
        // A squared length under 0.0001 (under 0.01 blocks apart) would give no usable direction
        // to normalise, so the charge is dropped.
        if (toTarget.method_1027() < 0.0001D) {
            minotaur.setChargePhase(MinotaurEntity.ChargePhase.NONE);
            return;
        }

        // The line is fixed for the whole charge and is not re-aimed, so a target that steps aside
        // can be missed.
        direction = toTarget.method_1029();
        start = minotaur.method_19538();
        phaseTicks = 0;
        minotaur.setChargePhase(MinotaurEntity.ChargePhase.CHARGING);
        minotaur.method_5783(class_3417.field_22257, 1.4F, 0.6F);
    }

    private void tickCharge() {
        smashes = Mythika.config.minotaurChargeBreaksBlocks
                && Services.PLATFORM.canGrief(minotaur);

        // Any hit ends the charge at once, before movement for this tick.
        if (strike()) {
            minotaur.setChargePhase(MinotaurEntity.ChargePhase.NONE);
            return;
        }

        if (!minotaur.isInsideLabyrinth(minotaur.method_19538().method_1019(direction.method_1021(BOUNDARY_LOOKAHEAD)))) {
            hold();
            minotaur.setChargePhase(MinotaurEntity.ChargePhase.NONE);
            return;
        }

        steer();

        // On a horizontal collision the charge goes on only if ploughing broke at least one block;
        // otherwise he is stunned.
        if (minotaur.field_5976 && !plough()) {
            slamIntoWall();
            return;
        }

        if (++phaseTicks >= MAX_CHARGE_TICKS) {
            minotaur.setChargePhase(MinotaurEntity.ChargePhase.NONE);
        }
    }

    private class_243 perpendicular() {
        // Turns direction 90 degrees in the horizontal plane: (1,0,0) gives (0,0,1).
        return new class_243(-direction.field_1350, 0.0D, direction.field_1352);
    }

    /** Steers toward a point ahead on the charge line, shifted sideways to get round obstacles. */
    private void steer() {
        class_243 perp = perpendicular();
        // Splits his displacement from start into distance along the line and sideways drift from
        // it.
        class_243 travelled = minotaur.method_19538().method_1020(start);
        double along = travelled.method_1026(direction);
        double drift = travelled.method_1026(perp);

        // Example: start (0,64,0), direction (1,0,0), now at (5,64,1) gives along 5, drift 1, so
        // he aims at x 8 with z set by sidestep(1), at his own height.
        class_243 waypoint = start.method_1019(direction.method_1021(along + LOOK_AHEAD))
                .method_1019(perp.method_1021(sidestep(drift)));
        minotaur.method_5962().method_6239(waypoint.field_1352, minotaur.method_23318(), waypoint.field_1350, SPEED_MODIFIER);
    }

    private double sidestep(double drift) {
        // held is the current drift kept within ±2.4.
        double held = class_3532.method_15350(drift, -MAX_DRIFT, MAX_DRIFT);
        double straight = clearance(0.0D);
        if (straight >= PROBE_AHEAD) {
            // The way ahead is clear; keep the current offset until it has stayed clear for a while and the charge line itself is clear too.
            if (++clearTicks < CLEAR_TICKS || clearance(-drift) < PROBE_AHEAD) {
                return held;
            }
            driftSide = 0;
            return 0.0D;
        }
        clearTicks = 0;

        // Blocked: try the side he last turned to first, so he doesn't flip between sides from tick to tick.
        int committed = driftSide != 0 ? driftSide : 1;
        double best = held;
        double bestRoom = straight;
        // The small epsilon lets the last 2.4 step pass despite rounding in repeated 0.4
        // additions.
        for (double offset = DRIFT_STEP; offset <= MAX_DRIFT + 0.000001D; offset += DRIFT_STEP) {
            for (int i = 0; i < 2; i++) {
                double aim = (i == 0 ? committed : -committed) * offset;
                // aim is an offset from the line, but the box already sits at drift, so it is
                // shifted by the difference: drift 1 and aim -0.4 give a shift of -1.4.
                double room = clearance(aim - drift);
                if (room >= PROBE_AHEAD) {
                    driftSide = aim < 0.0D ? -1 : 1;
                    return aim;
                }
                // If no offset beats the straight-ahead room, best stays at held and he keeps his
                // line.
                if (room > bestRoom) {
                    bestRoom = room;
                    best = aim;
                }
            }
        }
        // No offset is fully clear: take the one with the most room.
        driftSide = (int) Math.signum(best);
        return best;
    }

    /** How far ahead the way is clear with his box shifted sideways by 'lateral' blocks. */
    private double clearance(double lateral) {
        class_243 perp = perpendicular();
        // His box, moved sideways and widened 0.2 on each side, is slid forward sample by sample.
        class_238 from = minotaur.method_5829()
                .method_989(perp.field_1352 * lateral, 0.0D, perp.field_1350 * lateral)
                .method_1009(SIDE_MARGIN, 0.0D, SIDE_MARGIN);
        double reached = 0.0D;
        for (double ahead = 0.0D; ahead <= PROBE_AHEAD; ahead += PROBE_STEP) {
            if (occupied(from.method_989(direction.field_1352 * ahead, 0.0D, direction.field_1350 * ahead))) {
                // Returns the last clear sample before the first occupied one, so a box blocked at
                // 0 or at 0.75 both give 0; only a fully clear run returns 6.0, which meets the
                // clear threshold.
                return reached;
            }
            reached = ahead;
        }
        return PROBE_AHEAD;
    }

    /** Whether any block in the box above step height has a collision shape he cannot smash through. */
    private boolean occupied(class_238 box) {
        class_1937 level = minotaur.method_37908();
        // Starting the scan at step height ignores blocks he can simply step up onto.
        int bottom = class_3532.method_15357(box.field_1322 + minotaur.method_49476());
        for (class_2338 pos : class_2338.method_10094(
                class_3532.method_15357(box.field_1323),
                bottom,
                class_3532.method_15357(box.field_1321),
                class_3532.method_15357(box.field_1320),
                class_3532.method_15357(box.field_1325),
                class_3532.method_15357(box.field_1324))) {
            class_2680 state = level.method_8320(pos);
            // Air, blocks he would smash right now, and blocks with an empty collision shape do
            // not count as obstacles.
            if (!state.method_26215() && !(smashes && MinotaurEntity.canSmash(state))
                    && !state.method_26220(level, pos).method_1110()) {
                return true;
            }
        }
        return false;
    }

    private void tickStun() {
        minotaur.method_5942().method_6340();
        if (phaseTicks >= RECOIL_TICKS) {
            minotaur.method_18800(0.0D, minotaur.method_18798().field_1351, 0.0D);
        }
        // Stars appear on ticks 0, 4 … 36, ten times over the 40-tick stun.
        if (phaseTicks % 4 == 0) {
            minotaur.spawnStunStars();
        }
        if (++phaseTicks >= STUN_TICKS) {
            minotaur.setChargePhase(MinotaurEntity.ChargePhase.NONE);
        }
    }

    private boolean strike() {
        // Uses the minotaur's box from method_53511 and skips himself, dead entities and any other
        // minotaur.
        List<class_1309> hits = minotaur.method_37908().method_8390(
                class_1309.class,
                minotaur.method_53511(),
                other -> other != minotaur
                        && other.method_5805()
                        && !(other instanceof MinotaurEntity)
        );
        if (hits.isEmpty()) {
            return false;
        }

        float damage = (float) Mythika.config.minotaurChargeDamage;
        for (class_1309 victim : hits) {
            victim.method_5643(minotaur.method_48923().method_48812(minotaur), damage);
            // The negated direction is passed so the knockback pushes victims along his line of
            // travel.
            victim.method_6005(KNOCKBACK, -direction.field_1352, -direction.field_1350);
            victim.method_18799(victim.method_18798().method_1031(0.0D, LIFT, 0.0D));
            // Marks the victim's changed velocity so it is sent on, as with the lift just added.
            victim.field_6037 = true;
        }

        minotaur.recoverFromCharge();
        minotaur.onChargeImpact();
        minotaur.method_5783(class_3417.field_33439, 1.5F, 0.5F);
        return true;
    }

    /**
     * When smashing is allowed, breaks the smashable blocks just ahead of him. Returns whether any block broke, so the
     * charge can go on.
     */
    private boolean plough() {
        if (!smashes) {
            return false;
        }
        // The box is grown by 0.2 on every axis, so it also reaches the layer below his feet, then
        // moved 0.6 blocks ahead.
        class_238 ahead = minotaur.method_5829().method_1014(SIDE_MARGIN)
                .method_989(direction.field_1352 * 0.6D, 0.0D, direction.field_1350 * 0.6D);
        boolean broke = false;
        for (class_2338 pos : class_2338.method_10094(
                class_3532.method_15357(ahead.field_1323),
                class_3532.method_15357(ahead.field_1322),
                class_3532.method_15357(ahead.field_1321),
                class_3532.method_15357(ahead.field_1320),
                class_3532.method_15357(ahead.field_1325),
                class_3532.method_15357(ahead.field_1324))) {
            if (MinotaurEntity.canSmash(minotaur.method_37908().method_8320(pos))) {
                // broke is written last so each smashable block is still broken after the first
                // success.
                broke = minotaur.method_37908().method_8651(pos, true, minotaur) || broke;
            }
        }
        return broke;
    }

    private void slamIntoWall() {
        phaseTicks = 0;
        minotaur.setChargePhase(MinotaurEntity.ChargePhase.STUNNED);
        // Throws him back along the line at 0.8 with a small lift, which tickStun leaves alone for
        // RECOIL_TICKS.
        minotaur.method_18799(direction.method_1021(-WALL_RECOIL).method_1031(0.0D, 0.08D, 0.0D));
        minotaur.field_6037 = true;
        minotaur.onChargeImpact();
        minotaur.method_5783(class_3417.field_33439, 1.5F, 0.4F);
        minotaur.method_5783(class_3417.field_21076, 1.2F, 0.6F);
    }
}

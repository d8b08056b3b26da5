package net.jalvoto.mythika.entity;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_2382;
import net.minecraft.class_243;
import net.minecraft.class_3341;
import net.minecraft.class_3417;
import net.minecraft.class_3532;

public class RetreatIntoLabyrinthGoal extends class_1352 {

    /** How close the Minotaur has to get to the chamber for the retreat to end. */
    private static final double ARRIVED = 6.0D;
    private static final double ARRIVED_SQR = ARRIVED * ARRIVED;
    private static final double SPEED = 0.9D;
    private static final int REPATH_INTERVAL = 20;
    /** Gives up after this long, so a blocked retreat cannot trap the goal selector. */
    private static final int MAX_TICKS = 800;
    private static final double CHAMBER_RING = 5.0D;
    /** Keeps the entry point this many blocks in from the edge of the maze bounds. */
    private static final int INSET = 4;

    private final MinotaurEntity minotaur;
    private class_243 destination = class_243.field_1353;
    private int ticks;
    private int repathIn;

    public RetreatIntoLabyrinthGoal(MinotaurEntity minotaur) {
        this.minotaur = minotaur;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!this.minotaur.guardsLabyrinth() || this.minotaur.method_5968() != null) {
            return false;
        }
        if (!this.minotaur.isInsideLabyrinth(this.minotaur)) {
            return true;
        }
        // Inside the maze the retreat only runs while withdrawing and not yet at the chamber.
        return this.minotaur.isWithdrawing() && !this.arrived();
    }

    @Override
    public boolean method_6266() {
        return this.minotaur.method_5968() == null && this.ticks < MAX_TICKS && !this.arrived();
    }

    private boolean arrived() {
        return this.minotaur.isInsideLabyrinth(this.minotaur)
                && this.minotaur.method_5707(this.chamber()) <= ARRIVED_SQR;
    }

    @Override
    public void method_6269() {
        this.ticks = 0;
        this.repathIn = 0;
        this.destination = this.pick();
        this.minotaur.method_5783(class_3417.field_22261, 1.2F, 0.6F);
    }

    @Override
    public void method_6270() {
        this.minotaur.method_5942().method_6340();
        this.minotaur.stopWithdrawing();
    }

    @Override
    public void method_6268() {
        this.ticks++;
        if (--this.repathIn > 0) {
            return;
        }
        this.repathIn = REPATH_INTERVAL;

        if (this.minotaur.method_5707(this.destination) <= ARRIVED_SQR) {
            // Reached this stop-off; pick the next so the retreat keeps moving instead of
            // idling at the first point it reaches.
            this.destination = this.pick();
        }
        boolean moving = this.minotaur.method_5942().method_6337(
                this.destination.field_1352, this.destination.field_1351, this.destination.field_1350, SPEED);
        if (!moving) {
            // No path to this point - try another one.
            this.destination = this.pick();
        }
    }

    /**
     * Outside, that is the Minotaur's own position clamped into the maze bounds, inset from
     * the edge, at floor level. Inside, it is a point on the ring round the chamber centre -
     * so the goal keeps giving the Minotaur somewhere to head for instead of freezing it.
     */
    private class_243 pick() {
        class_3341 maze = this.minotaur.labyrinth();
        if (maze == null) {
            return this.minotaur.method_19538();
        }
        if (!this.minotaur.isInsideLabyrinth(this.minotaur)) {
            return new class_243(
                    class_3532.method_15350(this.minotaur.method_23317(), maze.method_35415() + INSET, maze.method_35418() - INSET),
                    maze.method_35416(),
                    class_3532.method_15350(this.minotaur.method_23321(), maze.method_35417() + INSET, maze.method_35420() - INSET));
        }
        double angle = this.minotaur.method_59922().method_43058() * Math.PI * 2.0D;
        class_243 centre = this.chamber();
        return centre.method_1031(Math.cos(angle) * CHAMBER_RING, 0.0D, Math.sin(angle) * CHAMBER_RING);
    }

    private class_243 chamber() {
        class_3341 maze = this.minotaur.labyrinth();
        if (maze == null) {
            return this.minotaur.method_19538();
        }
        class_2382 centre = maze.method_22874();
        return new class_243(centre.method_10263() + 0.5D, maze.method_35416(), centre.method_10260() + 0.5D);
    }
}

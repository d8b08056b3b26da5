/*
 * Replaces the ground navigation's node evaluator with one that reports every node outside the
 * bound maze as blocked, but only while the minotaur itself stands inside the maze. Once it is
 * outside, nodes are judged normally, so it can path back in.
 */
package net.jalvoto.mythika.entity;

import net.minecraft.class_13;
import net.minecraft.class_14;
import net.minecraft.class_1409;
import net.minecraft.class_1937;
import net.minecraft.class_7;
import net.minecraft.class_9316;

/**
 * Ground navigation that, while the minotaur stands inside its maze, blocks path
 * nodes outside the maze.
 */
public class MinotaurNavigation extends class_1409 {

    public MinotaurNavigation(MinotaurEntity minotaur, class_1937 level) {
        super(minotaur, level);
    }

    @Override
    protected class_13 method_6336(int maxVisitedNodes) {
        // A fresh evaluator is built each time the path finder is created, and it is stored in the
        // navigation's own field so the rest of the navigation uses the fenced one.
        this.field_6678 = new LabyrinthBoundEvaluator();
        this.field_6678.method_15(true);
        return new class_13(this.field_6678, maxVisitedNodes);
    }

    /** A walk node evaluator that treats nodes outside the maze as blocked. */
    private static class LabyrinthBoundEvaluator extends class_14 {

        @Override
        public class_7 method_17(
                class_9316 context,
                int x, int y, int z
        ) {
            // The fence applies only when the evaluator's mob is a minotaur; any other mob gets
            // the parent's judgement.
            if (this.field_33 instanceof MinotaurEntity minotaur && shutOut(minotaur, x, y, z)) {
                return class_7.field_22;
            }
            return super.method_17(context, x, y, z);
        }

        /**
         * Reads the minotaur's current block at every node evaluation, so a path planned from
         * inside the maze is fenced and one planned from outside is not; an unbound minotaur is
         * never shut out.
         */
        private static boolean shutOut(
                MinotaurEntity minotaur,
                int x, int y, int z
        ) {
            // Only keep the door shut while he is inside: once outside, any ground is open.
            return minotaur.guardsLabyrinth()
                    && !minotaur.isInsideLabyrinth(x, y, z)
                    && minotaur.isInsideLabyrinth(minotaur.method_24515());
        }
    }
}

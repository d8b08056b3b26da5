/*
 * Supplies block states for the labyrinth: fixed states as shared constants, and per-position
 * choices for walls, floors, paving and ceilings. Each chooser hashes its coordinates through
 * variant with its own salt, reduces the result modulo 100 and walks cumulative thresholds to pick
 * a weighted material.
 */
package net.jalvoto.mythika.worldgen;

import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2771;

/**
 * The labyrinth's small palette. Walls, floors and ceilings pick from weighted
 * blends keyed by a position hash; structural trim is one flat material, and
 * lanterns are the light sources.
 */
final class LabyrinthBlocks {
    static final class_2680 HANGING_LANTERN =
            class_2246.field_16541.method_9564().method_11657(class_2741.field_16561, true);
    static final class_2680 STANDING_LANTERN = class_2246.field_16541.method_9564();
    static final class_2680 TREAD_SLAB = class_2246.field_10131.method_9564()
            .method_11657(class_2741.field_12485, class_2771.field_12681);
    static final class_2680 CHISELED = class_2246.field_10552.method_9564();
    static final class_2680 CHAIN = class_2246.field_23985.method_9564();

    private LabyrinthBlocks() {
    }

    static class_2680 wall(int x, int y, int z) {
        // Thresholds give weights 55, 23, 13 and 9 out of 100; for example v = 80 passes 78 but
        // not 91, so the third state is chosen.
        int v = variant(x, y, z, 1) % 100;
        if (v < 55) return class_2246.field_10056.method_9564();
        if (v < 78) return class_2246.field_10416.method_9564();
        if (v < 91) return class_2246.field_10065.method_9564();
        return class_2246.field_10445.method_9564();
    }

    static class_2680 floor(int x, int z) {
        // Weights here are 60, 20, 13 and 7; the y argument is fixed at 0, so only x and z vary
        // the pick.
        int v = variant(x, 0, z, 2) % 100;
        if (v < 60) return class_2246.field_10056.method_9564();
        if (v < 80) return class_2246.field_10416.method_9564();
        if (v < 93) return class_2246.field_10445.method_9564();
        return class_2246.field_9989.method_9564();
    }

    /** Paving for the surfaces walked on. */
    static class_2680 paved(int x, int z) {
        // A 70/30 split: values 0 to 69 choose the first state.
        return variant(x, 0, z, 3) % 100 < 70
                ? class_2246.field_10093.method_9564()
                : class_2246.field_10056.method_9564();
    }

    static class_2680 ceiling(int x, int z) {
        // Weights 70, 20 and 10, again with y fixed at 0.
        int v = variant(x, 0, z, 4) % 100;
        if (v < 70) return class_2246.field_10056.method_9564();
        if (v < 90) return class_2246.field_10416.method_9564();
        return class_2246.field_10065.method_9564();
    }

    static int variant(int x, int y, int z, int salt) {
        return Variance.at(x, y, z, salt);
    }
}

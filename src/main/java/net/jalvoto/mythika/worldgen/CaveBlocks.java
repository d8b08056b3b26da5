/*
 * Supplies block states for the cave chambers: four fixed states for treads, a hanging lantern,
 * chain and hearth fire, plus per-position picks and shaped pieces. The rock, floor and scorched
 * picks each take a roll from Variance.at with their own salt, so each surface draws its own roll
 * stream, and they map that roll onto fixed percentage bands. Nothing is stored between calls.
 */
package net.jalvoto.mythika.worldgen;

import net.minecraft.class_2246;
import net.minecraft.class_2350;
import net.minecraft.class_2544;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2771;
import net.minecraft.class_4778;
import net.minecraft.class_5689;
import net.minecraft.class_5691;

/**
 * Stateless block palette for the cave chambers.
 */
final class CaveBlocks {

    static final class_2680 TREAD = class_2246.field_10351.method_9564().method_11657(class_2741.field_12485, class_2771.field_12681);
    static final class_2680 HANGING_LANTERN = class_2246.field_16541.method_9564().method_11657(class_2741.field_16561, true);
    static final class_2680 CHAIN = class_2246.field_23985.method_9564();
    static final class_2680 HEARTH_FIRE = class_2246.field_17350.method_9564()
            .method_11657(class_2741.field_12548, true).method_11657(class_2741.field_17394, true);

    private CaveBlocks() {}

    /** Native stone (salt 21). */
    static class_2680 rock(int x, int y, int z) {
        // The thresholds split the roll into bands of 55, 20 and 15 values, with the remainder
        // left for the last state. For example, a roll of 80 is past 75 but under 90, so it gives
        // the third state.
        int roll = Variance.at(x, y, z, 21) % 100;
        if (roll < 55) return class_2246.field_10340.method_9564();
        if (roll < 75) return class_2246.field_10115.method_9564();
        if (roll < 90) return class_2246.field_27165.method_9564();
        return class_2246.field_10445.method_9564();
    }

    /** Floor (salt 22). */
    static class_2680 floor(int x, int z) {
        // Fixing y at 0 makes the pick depend only on the column, so a floor cell's block does not
        // depend on its height.
        int roll = Variance.at(x, 0, z, 22) % 100;
        if (roll < 34) return class_2246.field_10445.method_9564();
        if (roll < 60) return class_2246.field_10340.method_9564();
        if (roll < 80) return class_2246.field_10115.method_9564();
        if (roll < 92) return class_2246.field_27165.method_9564();
        return class_2246.field_9989.method_9564();
    }

    /** Scorched floor (salt 23). */
    static class_2680 scorched(int x, int z) {
        // The bands are 55 values for the first state, 25 for the second and the remainder for the
        // third. For example, a roll of 60 gives the second state.
        int roll = Variance.at(x, 0, z, 23) % 100;
        if (roll < 55) return class_2246.field_23869.method_9564();
        return roll < 80 ? class_2246.field_22091.method_9564() : class_2246.field_10445.method_9564();
    }

    /**
     * One cell of a pointed dripstone run of {@code length} cells pointing toward {@code growsToward};
     * the thickness tapers from the first cell to the last, which is the tip.
     */
    static class_2680 dripstone(class_2350 growsToward, int i, int length) {
        // The tip test comes first, so a run of length 1 is only a tip. With length 4, cells 0, 1
        // and 2 take the three tapering thicknesses and cell 3 is the tip.
        class_5691 thickness = i == length - 1 ? class_5691.field_28065
                : i == 0 ? class_5691.field_28068
                : i == 1 ? class_5691.field_28067
                : class_5691.field_28066;
        return class_2246.field_28048.method_9564()
                .method_11657(class_5689.field_28050, growsToward)
                .method_11657(class_5689.field_28051, thickness);
    }

    /** A wall segment without a post, running along {@code axis}. */
    static class_2680 dryStone(class_2350.class_2351 axis) {
        // The post flag is cleared first. One axis value then sets one pair of side connections,
        // and any other axis sets the other pair, leaving the remaining two sides at their
        // default.
        class_2680 state = class_2246.field_10625.method_9564().method_11657(class_2544.field_11717, false);
        return axis == class_2350.class_2351.field_11048
                ? state.method_11657(class_2544.field_22156, class_4778.field_22180)
                        .method_11657(class_2544.field_22159, class_4778.field_22180)
                : state.method_11657(class_2544.field_22157, class_4778.field_22180)
                        .method_11657(class_2544.field_22158, class_4778.field_22180);
    }
}

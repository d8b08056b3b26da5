/*
 * Exercises the static functions of CyclopsCaveLayout. coverMisfit scores one cave reach against a
 * grid of probed terrain heights, and solveReach picks the reach with the least misfit. coverAt
 * gives the rock cover along the gallery, and the shelf functions give air, floor top and tread
 * slabs past the chamber. The terrain grid is row-major with probeWidth columns, and each test row
 * is uniform across.
 */
package net.jalvoto.mythika.worldgen;

import static net.jalvoto.mythika.worldgen.CyclopsCaveLayout.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.function.IntUnaryOperator;

import org.junit.jupiter.api.Test;

class CyclopsCaveLayoutTest {
    private static final int SEED = 5, SIDE = 1, MOUTH = 80;

    /** Probe terrain by row (depth {@code 6 * row} from the mouth row), the same across. */
    private static int[] terrain(IntUnaryOperator byRow) {
        int[] terrain = new int[probeDepth() * probeWidth()];
        // For example, index i falls in row i / probeWidth().
        Arrays.setAll(terrain, i -> byRow.applyAsInt(i / probeWidth()));
        return terrain;
    }

    @Test
    void reachGoesWhereTheCoverFitsBest() {
        // A height of 1000 covers every reach, so every misfit is 0 and the tie goes to MIN_REACH.
        int[] mountain = terrain(row -> 1000);
        assertEquals(0, coverMisfit(SEED, SIDE, MAX_REACH, MOUTH, mountain, 0));
        assertEquals(MIN_REACH, solveReach(SEED, SIDE, MOUTH, mountain, 0), "ties go to the shorter reach");

        // Low ground near the mouth, a ridge further in: the chamber belongs under the ridge.
        int[] hill = terrain(row -> row < 6 ? MOUTH + 12 : MOUTH + 40);
        // The best reach must score no worse than any reach from MIN_REACH to MAX_REACH in
        // REACH_STEP steps.
        int best = solveReach(SEED, SIDE, MOUTH, hill, 0);
        assertTrue(best > MIN_REACH);
        for (int reach = MIN_REACH; reach <= MAX_REACH; reach += REACH_STEP) {
            assertTrue(coverMisfit(SEED, SIDE, best, MOUTH, hill, 0) <= coverMisfit(SEED, SIDE, reach, MOUTH, hill, 0));
        }
        assertTrue(coverMisfit(SEED, SIDE, MIN_REACH, MOUTH, hill, 0) > 0);

        // Rows are counted from the mouth's row, skipping the mouth row itself and rows past the cave.
        int[] fartherIn = terrain(row -> row < 2 ? -1000 : row == 2 ? 0 : row < 8 ? MOUTH + 12 : MOUTH + 40);
        // The same hill shifted down by two rows, with 2 as the last argument, gives the same
        // misfit, so that argument is the row of the mouth and the rows before it are skipped.
        assertEquals(coverMisfit(SEED, SIDE, best, MOUTH, hill, 0), coverMisfit(SEED, SIDE, best, MOUTH, fartherIn, 2));
        int[] beyond = terrain(row -> row * PROBE_D_STRIDE > maxD(MIN_REACH) ? 0 : 1000);
        // Rows within maxD(MIN_REACH) are 1000 high and rows beyond it are 0; a misfit of 0 shows
        // that rows past the cave are ignored.
        assertEquals(0, coverMisfit(SEED, SIDE, MIN_REACH, MOUTH, beyond, 0));
    }

    @Test
    void coverThickensAlongTheGallery() {
        // Cover is 0 before the mouth, 1 at it and 2 three blocks in, and it reaches COVER at
        // reach minus CHAMBER_R.
        assertEquals(0, coverAt(20, -1));
        assertEquals(1, coverAt(20, 0));
        assertEquals(2, coverAt(20, 3));
        assertEquals(COVER, coverAt(20, 20 - CHAMBER_R));
        assertEquals(COVER, coverAt(CHAMBER_R, 1), "a short cave is fully covered after one block");
    }

    @Test
    void shelfRisesHalfABlockPerCellPastTheChamber() {
        int reach = 20, shelf = CyclopsCaveLayout.of(SEED, SIDE, reach).shelfD();
        assertEquals(reach + SHELF_AHEAD, shelf);
        // Starting one cell before the shelf, the air and the floor top each rise by one over
        // every two cells; tread slabs mark the half steps at k = 1 and 3.
        int[] air = {0, 1, 1, 2, 2, 2}, top = {-1, -1, 0, 0, 1, 1};
        for (int k = 0; k < air.length; k++) {
            int d = shelf - 1 + k;
            assertEquals(air[k], airAt(reach, d, 0));
            assertEquals(top[k], floorTopAt(reach, d, SHELF_HALF));
            assertEquals(k % 2 == 1 && k < 4, treadSlabAt(reach, d, 0));
            assertEquals(-1, floorTopAt(reach, d, SHELF_HALF + 1), "flat beside the shelf");
        }
        // At the farthest depth the air height settles at shelfAir().
        assertEquals(shelfAir(), airAt(reach, maxD(reach), 0));
    }
}

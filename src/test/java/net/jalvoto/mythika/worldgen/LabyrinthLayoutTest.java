/*
 * Checks LabyrinthLayout: maze generation, the entrance step solver, guardian and lantern
 * placement, and floor lighting. Each cell is a byte with one bit per direction 0 to 3, set when
 * that side is open, and (dir + 2) % 4 is the opposite direction. graphDistances gives hops
 * through open sides from a cell, with negative values for cells it cannot reach. The first test
 * checks the mask for symmetry, a closed rim, reachability, an open core and extra loops at three
 * sizes. The others work on one generated maze or on a hand-built one from fromBytes.
 */
package net.jalvoto.mythika.worldgen;

import static net.jalvoto.mythika.worldgen.LabyrinthLayout.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2919;

class LabyrinthLayoutTest {
    @Test
    void mazeReachesEveryCellThroughAnOpenCoreWithLoopsAndAClosedRim() {
        for (int cells : new int[]{5, 11, 25}) {
            // Each size also serves as the seed, so every run gives the same three mazes.
            LabyrinthLayout layout = generate(cells, new class_2919(cells));
            byte[] open = layout.toBytes();
            int openings = 0;
            for (int cell = 0; cell < open.length; cell++) {
                for (int dir = 0; dir < 4; dir++) {
                    if ((open[cell] & 1 << dir) == 0) continue;
                    openings++;
                    // stepX and stepZ give the neighbour in direction dir; every opening must land
                    // inside the grid and be open from the other side too.
                    int nx = cell % cells + stepX(dir), nz = cell / cells + stepZ(dir);
                    assertTrue(nx >= 0 && nx < cells && nz >= 0 && nz < cells, "the rim stays closed");
                    assertNotEquals(0, open[layout.cellIndex(nx, nz)] & 1 << (dir + 2) % 4, "opened from both sides");
                }
            }
            assertTrue(Arrays.stream(layout.graphDistances(0)).allMatch(d -> d >= 0), "every cell reachable");
            int centre = cells / 2;
            int[] fromCentre = layout.graphDistances(layout.cellIndex(centre, centre));
            for (int cz = layout.coreMin(); cz <= layout.coreMax(); cz++) {
                for (int cx = layout.coreMin(); cx <= layout.coreMax(); cx++) {
                    // Matching the Manhattan distance from the centre means no wall inside the
                    // core forces a detour.
                    assertEquals(Math.abs(cx - centre) + Math.abs(cz - centre), fromCentre[layout.cellIndex(cx, cz)], "core open");
                }
            }
            // A tree through the open core has cells^2 - 9 + 12 links; braiding adds loops to the dead ends.
            assertTrue(cells == 5 || openings / 2 > cells * cells + 3, "braided");
        }
    }

    @Test
    void entranceStepsFitTheGroundJustPastThePortal() {
        int floor = 60;
        int[] level = ground(i -> floor + 12);
        // The ground is 12 above the floor and 24 steps fit it exactly, so the stairs rise one
        // block for every two steps.
        assertEquals(24, solveEntranceSteps(floor, level, 96));
        assertEquals(0, entranceMisfit(floor, level, 24));
        // Two steps too many overshoot by one and cost 1, while two steps too few sit one below
        // and cost 4.
        assertEquals(1, entranceMisfit(floor, level, 26));
        assertEquals(4, entranceMisfit(floor, level, 22), "sitting below costs four times");
        level[27] = floor + 13;
        assertEquals(26, solveEntranceSteps(floor, level, 96), "the highest of the four blocks past the portal counts");
        // Under the floor: no steps. Ground rising with the stairs fits every run: the shortest; one block higher it
        // misses every run alike: the longest.
        assertEquals(0, solveEntranceSteps(floor, ground(i -> floor - 5), 96));
        // Ground equal to the stair height at every index fits every run with misfit 0, and the
        // tie goes to the shortest, 0.
        assertEquals(0, solveEntranceSteps(floor, ground(i -> floor + Math.floorDiv(i - 3, 2)), 96));
        // Ground one block higher misses every run by the same amount, and that tie goes to the
        // longest, the cap of 96.
        assertEquals(96, solveEntranceSteps(floor, ground(i -> floor + 1 + Math.floorDiv(i - 3, 2)), 96));
    }

    private static int[] ground(java.util.function.IntUnaryOperator height) {
        // 108 samples cover the full 96-step run with room to spare.
        int[] ground = new int[108];
        Arrays.setAll(ground, height);
        return ground;
    }

    @Test
    void guardianPostAndLanternsCoverTheMaze() {
        LabyrinthLayout layout = generate(11, new class_2919(3));
        // The entrance is cell (0, 5), the middle of the west edge of the 11 by 11 maze.
        int entrance = layout.cellIndex(0, 5);
        int[] steps = layout.graphDistances(entrance);
        int post = layout.cellAtDistance(entrance, 10);
        boolean[] lit = layout.lightCells();
        boolean[] covered = new boolean[121];
        for (int cell = 0; cell < 121; cell++) {
            boolean core = layout.isCore(cell % 11, cell / 11);
            if (!core) {
                // No cell outside the core lies nearer to 10 hops from the entrance than the
                // guardian post does.
                assertTrue(Math.abs(steps[post] - 10) <= Math.abs(steps[cell] - 10));
            }
            if (lit[cell]) {
                assertFalse(core, "the core has its own lanterns");
                int[] hops = layout.graphDistances(cell);
                for (int other = 0; other < 121; other++) {
                    // A lantern lights every cell within LIGHT_REACH hops of it through open
                    // sides.
                    covered[other] |= hops[other] >= 0 && hops[other] <= LIGHT_REACH;
                }
            }
        }
        // Even when asked for distance 0 from the centre, cellAtDistance returns a cell outside
        // the core.
        int nearCentre = layout.cellAtDistance(layout.cellIndex(5, 5), 0);
        assertFalse(layout.isCore(post % 11, post / 11) || layout.isCore(nearCentre % 11, nearCentre / 11));
        for (int cell = 0; cell < 121; cell++) {
            assertTrue(covered[cell] || layout.isCore(cell % 11, cell / 11), "cell " + cell + " dark");
        }
    }

    @Test
    void floorLightSpreadsFromTheLanternsThroughTheOpenMazeOnly() {
        // Five cells, every wall shut but between cells 0 and 1; a lantern in cell 0 only.
        byte[] open = new byte[25];
        // Bit 1 of cell 0 and bit 3 of cell 1 are opposite sides, so this opens the one wall
        // between the two cells.
        open[0] = 2;
        open[1] = 8;
        boolean[] lit = new boolean[25];
        lit[0] = true;
        LabyrinthLayout layout = LabyrinthLayout.fromBytes(5, open);
        int[] light = layout.floorLight(lit);
        int span = layout.span();
        // Cell centres fall on floor columns 4, 11 and 18 of row 4, so the cells are 7 columns
        // apart.
        assertEquals(15 - LANTERN_HEIGHT, light[4 + 4 * span], "under the lantern");
        // Crossing one cell through the gap costs PITCH more light.
        assertEquals(15 - LANTERN_HEIGHT - PITCH, light[11 + 4 * span], "next cell, through the gap");
        assertEquals(0, light[18 + 4 * span], "behind a wall");
        // Column 18 of row 18 is the centre of cell (2, 2), which is lit at CHAMBER_LANTERN_HEIGHT
        // although the lit array has no lantern there.
        assertEquals(15 - CHAMBER_LANTERN_HEIGHT, light[18 + 18 * span], "under a core lantern");
        // Column 1 lies in a wall, and floorLight marks it with -1.
        assertEquals(-1, light[1 + 4 * span], "a wall");
    }
}

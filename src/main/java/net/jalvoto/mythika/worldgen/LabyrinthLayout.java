package net.jalvoto.mythika.worldgen;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import net.minecraft.class_5819;

/**
 * The labyrinth's pure geometry: the maze as a grid of cells with a four-bit
 * connection mask per cell, the arithmetic of the entrance stairway, and the
 * placement of lanterns.
 *
 * <p>Directions are {@code North=0, East=1, South=2, West=3}; {@code BIT[dir]}
 * is the matching connection bit, and {@code DX/DZ[dir]} the cell offset.
 */
public final class LabyrinthLayout {
    /** Corridor width in blocks. */
    public static final int CORRIDOR = 5;
    /** Wall thickness between cells, in blocks. */
    public static final int WALL = 2;
    /** One cell: corridor plus one wall. */
    public static final int PITCH = CORRIDOR + WALL;

    /** Side of the open core, in cells. */
    public static final int CORE = 3;
    public static final int INTERIOR = 7;
    public static final int CORE_RISE = 5;
    /** Clear height of the core chamber, in blocks. */
    public static final int CHAMBER_HEIGHT = 12;
    /** Max graph hops from a cell to its nearest lantern cell. */
    public static final int LIGHT_REACH = 2;
    /** Height of corridor lanterns above the floor. */
    public static final int LANTERN_HEIGHT = PITCH / 2 + 1;
    /** Height of core lanterns above the floor. */
    public static final int CHAMBER_LANTERN_HEIGHT = 7;

    public static final int DAIS_RADIUS = CORE / 2 + 2;
    public static final int APRON = 3;
    public static final int RAMP = 8;

    /** Dais height at radius {@code r}, falling to zero at {@code DAIS_RADIUS + 1}. */
    public static int daisHalfSteps(int r) {
        return Math.max(0, DAIS_RADIUS + 1 - r);
    }

    /** Base of the tread {@code step} steps below the top one: one block per two steps. */
    public static int treadBase(int top, int step) {
        return top - (step + 1) / 2;
    }

    /** Odd steps carry a slab over their base block. */
    public static boolean treadHasSlab(int step) {
        return step % 2 == 1;
    }

    /** Ground level of the portal at the top of a run of {@code steps}. */
    public static int portalY(int floorY, int steps) {
        return floorY + steps / 2;
    }

    /** Base of the topmost tread, one below the portal's ground. */
    public static int stairTop(int floorY, int steps) {
        return floorY + steps / 2 - 1;
    }

    /**
     * How far the portal's ground misses the highest terrain just past the
     * stairway; sitting below the terrain costs four times as much as above.
     */
    public static int entranceMisfit(int floorY, int[] ground, int steps) {
        int highest = Integer.MIN_VALUE;
        for (int ahead = 0; ahead <= APRON; ahead++) {
            highest = Math.max(highest, ground[steps + ahead]);
        }
        int over = portalY(floorY, steps) - highest;
        return over < 0 ? -4 * over : over;
    }

    /**
     * The even run length minimizing {@code entranceMisfit}. Among exact fits the
     * shortest run wins; otherwise ties favour the longest run.
     */
    public static int solveEntranceSteps(int floorY, int[] ground, int maxSteps) {
        int bestSteps = 0;
        long best = Long.MAX_VALUE;
        for (int steps = 0; steps <= maxSteps; steps += 2) {
            int misfit = entranceMisfit(floorY, ground, steps);
            long score = misfit * 1000L + (misfit == 0 ? steps : maxSteps - steps);
            if (score < best) {
                best = score;
                bestSteps = steps;
            }
        }
        return bestSteps;
    }

    private static final int[] DX = {0, 1, 0, -1};
    private static final int[] DZ = {-1, 0, 1, 0};
    private static final int[] BIT = {1, 2, 4, 8};

    /** Chance that a dead end gets an extra opening during braiding. */
    private static final float BRAID_CHANCE = 0.40f;

    private final int cells;
    private final int coreMin;
    private final int coreMax;
    /** Connection mask per cell: bit d set while the wall toward DX/DZ[d] is open. */
    private final byte[] open;

    private LabyrinthLayout(int cells, byte[] open) {
        this.cells = cells;
        this.coreMin = (cells - CORE) / 2;
        this.coreMax = coreMin + CORE - 1;
        this.open = open;
    }

    public static LabyrinthLayout generate(int cells, class_5819 random) {
        LabyrinthLayout layout = new LabyrinthLayout(cells, new byte[cells * cells]);
        layout.carve(random);
        layout.braid(random);
        return layout;
    }

    /** Rebuilds a layout from the connection bits written by {@link #toBytes}. */
    public static LabyrinthLayout fromBytes(int cells, byte[] bits) {
        return new LabyrinthLayout(cells, bits);
    }

    public byte[] toBytes() {
        return open.clone();
    }

    public int cells() {
        return cells;
    }

    /** Width of the maze in blocks: all cells plus the closing outer wall. */
    public int span() {
        return WALL + cells * PITCH;
    }

    public static int cellOrigin(int cell) {
        return WALL + cell * PITCH;
    }

    public int coreMin() {
        return coreMin;
    }

    public int coreMax() {
        return coreMax;
    }

    public boolean isCore(int cx, int cz) {
        return cx >= coreMin && cx <= coreMax && cz >= coreMin && cz <= coreMax;
    }

    /** Does the cell have exactly one connection open. */
    public boolean isDeadEnd(int cx, int cz) {
        return Integer.bitCount(open[cx + cz * cells]) == 1;
    }

    /** The single open direction of {@code cx, cz}; meaningless unless {@link #isDeadEnd}. */
    public int deadEndExit(int cx, int cz) {
        return Integer.numberOfTrailingZeros(open[cx + cz * cells]);
    }

    /** Cell offsets for a direction ({@code DX[dir]} and {@code DZ[dir]}). */
    public static int stepX(int dir) {
        return DX[dir];
    }

    public static int stepZ(int dir) {
        return DZ[dir];
    }

    /**
     * The maze's open floor in blocks, indexed {@code x + z * span}: every
     * corridor square plus the wall gaps of open connections.
     */
    public boolean[] carveMask() {
        int span = span();
        boolean[] mask = new boolean[span * span];
        for (int cz = 0; cz < cells; cz++) {
            for (int cx = 0; cx < cells; cx++) {
                int x0 = cellOrigin(cx), z0 = cellOrigin(cz);
                fill(mask, span, x0, z0, x0 + CORRIDOR - 1, z0 + CORRIDOR - 1);
                if ((open[cx + cz * cells] & BIT[1]) != 0) {
                    fill(mask, span, x0 + CORRIDOR, z0, x0 + CORRIDOR + WALL - 1, z0 + CORRIDOR - 1);
                }
                if ((open[cx + cz * cells] & BIT[2]) != 0) {
                    fill(mask, span, x0, z0 + CORRIDOR, x0 + CORRIDOR - 1, z0 + CORRIDOR + WALL - 1);
                }
            }
        }
        return mask;
    }

    private static void fill(boolean[] mask, int span, int x0, int z0, int x1, int z1) {
        for (int z = z0; z <= z1; z++) {
            for (int x = x0; x <= x1; x++) {
                mask[x + z * span] = true;
            }
        }
    }

    /** Recursive backtracker grown from all nine core cells, core pre-cleared. */
    private void carve(class_5819 random) {
        var visited = new boolean[cells * cells];
        var stack = new ArrayDeque<Integer>();
        for (int cz = coreMin; cz <= coreMax; cz++) {
            for (int cx = coreMin; cx <= coreMax; cx++) {
                visited[cx + cz * cells] = true;
                if (cx < coreMax) openBoth(cx, cz, 1);
                if (cz < coreMax) openBoth(cx, cz, 2);
            }
        }
        // Explicit stack, seeds shuffled: the maze grows out from all nine core cells.
        int[] seeds = new int[CORE * CORE];
        for (int i = 0; i < seeds.length; i++) {
            seeds[i] = (coreMin + i % CORE) + (coreMin + i / CORE) * cells;
        }
        for (int i = seeds.length - 1; i > 0; i--) {
            int j = random.method_43048(i + 1);
            int swap = seeds[i]; seeds[i] = seeds[j]; seeds[j] = swap;
        }
        for (int seed : seeds) stack.addLast(seed);

        int[] candidates = new int[4];
        while (!stack.isEmpty()) {
            int cell = stack.peekLast();
            int cx = cell % cells, cz = cell / cells;
            int count = 0;
            for (int dir = 0; dir < 4; dir++) {
                int nx = cx + DX[dir], nz = cz + DZ[dir];
                if (inBounds(nx, nz) && !visited[nx + nz * cells]) candidates[count++] = dir;
            }
            if (count == 0) {
                stack.removeLast();
                continue;
            }
            int dir = candidates[random.method_43048(count)];
            int next = (cx + DX[dir]) + (cz + DZ[dir]) * cells;
            openBoth(cx, cz, dir);
            visited[next] = true;
            stack.addLast(next);
        }
    }

    /**
     * Braiding: opens one extra wall at some dead ends, turning branches into loops.
     */
    private void braid(class_5819 random) {
        int[] candidates = new int[4];
        for (int cz = 0; cz < cells; cz++) {
            for (int cx = 0; cx < cells; cx++) {
                if (!isDeadEnd(cx, cz)) continue;
                if (random.method_43057() >= BRAID_CHANCE) continue;
                int count = 0;
                for (int dir = 0; dir < 4; dir++) {
                    int nx = cx + DX[dir], nz = cz + DZ[dir];
                    if (inBounds(nx, nz) && (open[cx + cz * cells] & BIT[dir]) == 0) {
                        candidates[count++] = dir;
                    }
                }
                if (count > 0) openBoth(cx, cz, candidates[random.method_43048(count)]);
            }
        }
    }

    public int cellIndex(int cx, int cz) {
        return cx + cz * cells;
    }

    /**
     * Breadth-first graph distances from a start cell, in cell hops.
     * Unreachable cells report {@code -1}.
     */
    public int[] graphDistances(int start) {
        var distance = new int[cells * cells];
        Arrays.fill(distance, -1);
        distance[start] = 0;
        var queue = new ArrayDeque<Integer>();
        queue.add(start);
        while (!queue.isEmpty()) {
            int cell = queue.poll();
            int cx = cell % cells, cz = cell / cells;
            for (int dir = 0; dir < 4; dir++) {
                if ((open[cell] & BIT[dir]) == 0) continue;
                int next = (cx + DX[dir]) + (cz + DZ[dir]) * cells;
                if (distance[next] < 0) {
                    distance[next] = distance[cell] + 1;
                    queue.add(next);
                }
            }
        }
        return distance;
    }

    /**
     * The reachable non-core cell whose graph distance from {@code start} is
     * closest to {@code steps}; {@code start} itself if there is none.
     */
    public int cellAtDistance(int start, int steps) {
        var distance = graphDistances(start);
        int best = start, bestGap = Integer.MAX_VALUE;
        for (int cell = 0; cell < distance.length; cell++) {
            if (distance[cell] < 0) continue;
            if (isCore(cell % cells, cell / cells)) continue;
            int gap = Math.abs(distance[cell] - steps);
            if (gap < bestGap) {
                bestGap = gap;
                best = cell;
            }
        }
        return best;
    }

    /**
     * Cells that get a lantern: in index order, every cell not yet within
     * LIGHT_REACH hops of a lantern gets one. The core counts as covered.
     */
    public boolean[] lightCells() {
        int total = cells * cells;
        boolean[] lit = new boolean[total];
        boolean[] covered = new boolean[total];
        for (int cz = coreMin; cz <= coreMax; cz++) {
            for (int cx = coreMin; cx <= coreMax; cx++) {
                covered[cellIndex(cx, cz)] = true;
            }
        }
        for (int cell = 0; cell < total; cell++) {
            if (covered[cell]) continue;
            lit[cell] = true;
            int[] distance = graphDistances(cell);
            for (int other = 0; other < total; other++) {
                if (distance[other] >= 0 && distance[other] <= LIGHT_REACH) {
                    covered[other] = true;
                }
            }
        }
        return lit;
    }

    /**
     * Approximate block light on the maze floor, indexed {@code x + z * span}:
     * a level-15 source at the centre of every lit and core cell, decaying by
     * one per block through the open maze. Blocks off the floor report -1.
     */
    public int[] floorLight(boolean[] litCells) {
        return floorLight(litCells, carveMask());
    }

    private int[] floorLight(boolean[] litCells, boolean[] mask) {
        int span = span();
        int tall = CHAMBER_HEIGHT;
        int coreLow = cellOrigin(coreMin);
        int coreHigh = cellOrigin(coreMax) + CORRIDOR - 1;
        int half = CORRIDOR / 2;
        int[] level = new int[span * span * tall];
        Deque<Integer> queue = new ArrayDeque<>();
        for (int cz = 0; cz < cells; cz++) {
            for (int cx = 0; cx < cells; cx++) {
                boolean core = isCore(cx, cz);
                if (!core && !litCells[cellIndex(cx, cz)]) continue;
                int at = lightIndex(cellOrigin(cx) + half,
                        core ? CHAMBER_LANTERN_HEIGHT : LANTERN_HEIGHT,
                        cellOrigin(cz) + half, span, tall);
                level[at] = 15;
                queue.add(at);
            }
        }
        while (!queue.isEmpty()) {
            int at = queue.poll();
            int y = at % tall;
            int x = at / tall % span;
            int z = at / tall / span;
            int next = level[at] - 1;
            if (next <= 0) continue;
            // Four horizontal neighbours, then up and down.
            for (int dir = 0; dir < 6; dir++) {
                int nx = x + (dir < 4 ? DX[dir] : 0);
                int nz = z + (dir < 4 ? DZ[dir] : 0);
                int ny = y + (dir == 4 ? 1 : dir == 5 ? -1 : 0);
                if (nx < 0 || nx >= span || nz < 0 || nz >= span || ny < 0 || ny >= tall) continue;
                boolean core = nx >= coreLow && nx <= coreHigh && nz >= coreLow && nz <= coreHigh;
                if (!mask[nx + nz * span] || ny >= (core ? CHAMBER_HEIGHT : INTERIOR)) continue;
                int into = lightIndex(nx, ny, nz, span, tall);
                if (level[into] < next) {
                    level[into] = next;
                    queue.add(into);
                }
            }
        }
        int[] floor = new int[span * span];
        for (int i = 0; i < floor.length; i++) {
            floor[i] = mask[i] ? level[lightIndex(i % span, 0, i / span, span, tall)] : -1;
        }
        return floor;
    }

    private static int lightIndex(int x, int y, int z, int span, int tall) {
        return y + x * tall + z * tall * span;
    }

    private void openBoth(int cx, int cz, int dir) {
        open[cx + cz * cells] |= BIT[dir];
        int nx = cx + DX[dir], nz = cz + DZ[dir];
        open[nx + nz * cells] |= BIT[(dir + 2) % 4];
    }

    private boolean inBounds(int cx, int cz) {
        return cx >= 0 && cx < cells && cz >= 0 && cz < cells;
    }
}

package net.jalvoto.mythika.worldgen;

import net.minecraft.class_5819;

/**
 * The Cyclops Cave's interior, as data: a pure function from (seed, side, reach) to which cell
 * is where in the pocket's floor-relative coordinates.
 *
 * Coordinates: {@code d} runs 0 at the door mouth into the mountain, {@code p} runs along the
 * mouth's axis with 0 on the door. A {@link #NONE} ceiling is unmined rock.
 */
public final class CyclopsCaveLayout {

    public static final int NONE = Integer.MIN_VALUE;

    // === Tunables ===
    /** Depth in front of the mouth where the tunnel starts (negative depth). */
    public static final int APPROACH_D = -3;
    /** Tunnel cross-section: half width and arch height. */
    public static final int TUNNEL_HALF = 4;
    public static final int TUNNEL_HEIGHT = 8;
    /** Range and step of the reach values tried when fitting a cave. */
    public static final int MIN_REACH = 20;
    public static final int MAX_REACH = 56;
    public static final int REACH_STEP = 4;
    /** The main chamber dome at the tunnel's end. */
    public static final int CHAMBER_R = 13;
    public static final int CHAMBER_HEIGHT = 16;
    /** The two side lobes beside the chamber. */
    public static final int LOBE_OFFSET = 15;
    public static final int LOBE_R = 7;
    public static final int LOBE_HEIGHT = 7;
    /** Lateral offset of the gate column on the fold side. */
    public static final int FOLD_GATE = 10;
    /** Raised shelf past the chamber centre: start depth beyond reach, half width, and max height in
     *  half blocks. */
    public static final int SHELF_AHEAD = 5;
    public static final int SHELF_HALF = 7;
    public static final int SHELF_HALF_STEPS = 4;
    /** Rock rind kept around the carved space. */
    public static final int RIND = 2;
    /** Full soil cover over the ceiling once the taper is done. */
    public static final int COVER = 4;
    /** Door stone placement: depth, lateral offset and radius. */
    public static final int STONE_D = -5;
    public static final int STONE_OFFSET = 8;
    public static final int STONE_R = 3;
    /** Smallest depth stored in the layout. */
    public static final int MIN_D = -9;
    /** Half-width of the lateral bounds; beyond it every cell is solid rock. */
    public static final int HALF_P = CHAMBER_R + 11;
    /** Cover-fit: tolerated misfit and the probe grid's strides and half width. */
    public static final int MAX_MISFIT = 18;
    public static final int PROBE_D_STRIDE = 6;
    public static final int PROBE_P_STRIDE = 14;
    public static final int PROBE_HALF = 1;
    public static final int MOUTH_TRIES = 5;

    private static final int WIDTH = 2 * HALF_P + 1;

    private final int seed;
    private final int side;
    private final int reach;
    private final int[] ceiling;

    private CyclopsCaveLayout(int seed, int side, int reach) {
        this.seed = seed;
        this.side = side;
        this.reach = reach;
        this.ceiling = new int[(maxD(reach) - MIN_D + 1) * WIDTH];
        for (int d = MIN_D; d <= maxD(reach); d++) {
            for (int p = -HALF_P; p <= HALF_P; p++) {
                ceiling[index(d, p)] = ceilingAt(seed, side, reach, d, p);
            }
        }
    }

    public static CyclopsCaveLayout of(int seed, int side, int reach) {
        return new CyclopsCaveLayout(seed, side, reach);
    }

    /** Which side the fold opens toward: 1 or -1 with equal odds. */
    public static int rollSide(class_5819 random) {
        return random.method_43056() ? 1 : -1;
    }

    public int seed() { return seed; }
    public int side() { return side; }
    public int reach() { return reach; }
    public int maxD() { return maxD(reach); }
    public int chamberD() { return reach; }
    public int foldP() { return side * LOBE_OFFSET; }
    public int larderP() { return -side * LOBE_OFFSET; }
    public int gateP() { return side * FOLD_GATE; }
    public int doorStoneP() { return -side * STONE_OFFSET; }
    public int shelfD() { return reach + SHELF_AHEAD; }
    public static int shelfAir() { return 2; }

    /** Deepest depth the layout covers: the chamber's far edge plus the rind. */
    public static int maxD(int reach) {
        return reach + CHAMBER_R + RIND;
    }

    /** Depth over which the cover tapers up to full thickness; at least 1 so {@link #coverAt} never
     *  divides by zero. */
    public static int galleryRun(int reach) {
        return Math.max(1, reach - CHAMBER_R);
    }

    // === Floor field ===

    /**
     * Floor top relative to the mouth's floor level, in half blocks: flat everywhere except on the
     * shelf, which rises one half block per cell of depth past {@link #shelfD} up to
     * {@link #SHELF_HALF_STEPS}.
     */
    public static int halfFloor(int reach, int d, int p) {
        if (Math.abs(p) > SHELF_HALF) return 0; // outside the shelf's width
        int up = d - (reach + SHELF_AHEAD);
        if (up < 0) return 0;                   // before the shelf the floor stays flat
        return Math.min(up + 1, SHELF_HALF_STEPS);
    }

    /** Blocks taken by the raised floor, counting a trailing slab as a whole block. */
    public static int airAt(int reach, int d, int p) {
        return (halfFloor(reach, d, p) + 1) / 2;
    }

    /** Block index of the highest solid floor block (-1 = natural floor). */
    public static int floorTopAt(int reach, int d, int p) {
        return halfFloor(reach, d, p) / 2 - 1;
    }

    /** An odd half height ends in a slab tread. */
    public static boolean treadSlabAt(int reach, int d, int p) {
        return halfFloor(reach, d, p) % 2 == 1;
    }

    // === Ceiling field ===

    public static int ceilingAt(int seed, int side, int reach, int d, int p) {
        int best = NONE;
        if (d >= APPROACH_D && d <= reach) {
            int half = TUNNEL_HALF + jitter(seed, d, p, 1);
            if (Math.abs(p) <= half) {
                int arch = arc(TUNNEL_HEIGHT, Math.abs(p), half);
                best = Math.max(best, Math.max(arch, 4) - 1);
            }
        }
        best = Math.max(best, dome(seed, reach, 0, CHAMBER_R, CHAMBER_HEIGHT, d, p, 2));
        best = Math.max(best, dome(seed, reach, side * LOBE_OFFSET, LOBE_R, LOBE_HEIGHT, d, p, 3));
        best = Math.max(best, dome(seed, reach, -side * LOBE_OFFSET, LOBE_R, LOBE_HEIGHT, d, p, 4));
        return best;
    }

    private static int dome(int seed, int cd, int cp, int radius, int height,
                            int d, int p, int salt) {
        double r = Math.sqrt((double) (d - cd) * (d - cd) + (double) (p - cp) * (p - cp))
                + 0.6 * jitter(seed, d, p, salt);
        if (r > radius) return NONE;
        int h = arc(height, r, radius);
        return h < 4 ? NONE : h - 1;
    }

    /** Elliptic arc: full height at the centre, falling off toward the edge. */
    private static int arc(int height, double offset, double half) {
        double t = offset / (half + 0.5);
        return (int) Math.round(height * Math.sqrt(Math.max(0.0, 1.0 - t * t)));
    }

    /** A small per-cell wobble derived from the seed and salt. */
    private static int jitter(int seed, int d, int p, int salt) {
        return Variance.at(d, seed, p, salt) % 3 - 1;
    }

    // === Cover: thickness of the soil over the ceiling, by depth along the run ===

    public static int coverAt(int reach, int d) {
        if (d < 0) return 0;
        int run = galleryRun(reach);
        return d >= run ? COVER : 1 + 3 * d / run;
    }

    // === Queries ===

    public int ceiling(int d, int p) {
        return inside(d, p) ? ceiling[index(d, p)] : NONE;
    }

    public boolean carved(int d, int p) {
        return ceiling(d, p) != NONE;
    }

    public int air(int d, int p) { return airAt(reach, d, p); }

    /** Block index of the highest solid floor block; the natural terrain floor elsewhere. */
    public int floorTop(int d, int p) { return floorTopAt(reach, d, p); }

    public boolean treadSlab(int d, int p) { return treadSlabAt(reach, d, p); }

    public int headroom(int d, int p) {
        int top = ceiling(d, p);
        return top == NONE ? 0 : top - air(d, p) + 1;
    }

    /** Carved cells on the gate column. */
    public boolean isGate(int d, int p) {
        return p == gateP() && carved(d, p);
    }

    /**
     * Lowest block of the rock rind under carved cells within {@link #RIND} of this cell, or
     * {@link Integer#MAX_VALUE} if there are none or the cell lies in front of the mouth.
     */
    public int rindLo(int d, int p) {
        if (d < 0) return Integer.MAX_VALUE;
        int lo = Integer.MAX_VALUE;
        for (int dd = -RIND; dd <= RIND; dd++) {
            for (int dp = -RIND; dp <= RIND; dp++) {
                if (carved(d + dd, p + dp)) lo = Math.min(lo, floorTop(d + dd, p + dp) - RIND);
            }
        }
        return lo;
    }

    /**
     * Highest block of ceiling plus cover over carved cells within {@link #RIND} of this cell, or
     * {@link Integer#MIN_VALUE} if there are none or the cell lies in front of the mouth.
     */
    public int rindHi(int d, int p) {
        if (d < 0) return Integer.MIN_VALUE;
        int hi = Integer.MIN_VALUE;
        for (int dd = -RIND; dd <= RIND; dd++) {
            for (int dp = -RIND; dp <= RIND; dp++) {
                if (carved(d + dd, p + dp)) hi = Math.max(hi, ceiling(d + dd, p + dp) + coverAt(reach, d + dd));
            }
        }
        return hi;
    }

    /** Whether any carved cell lies within the rind of this cell. */
    public boolean hasRind(int d, int p) {
        return rindHi(d, p) != Integer.MIN_VALUE;
    }

    private boolean inside(int d, int p) {
        return d >= MIN_D && d <= maxD(reach) && p >= -HALF_P && p <= HALF_P;
    }

    private int index(int d, int p) {
        return (d - MIN_D) * WIDTH + p + HALF_P;
    }

    // === Mouth fit: seat the doorway where the terrain covers the cave ===

    /** Probe grid over the terrain: rows by depth, columns across the mouth's axis. */
    public static int probeDepth() { return 4 + maxD(MAX_REACH) / PROBE_D_STRIDE + 1; }
    public static int probeWidth() { return 2 * PROBE_HALF + 1; }
    public static int probeP(int j) { return (j - PROBE_HALF) * PROBE_P_STRIDE; }

    /** Blocks of cover the terrain lacks above the cave, summed over the probe grid from row {@code from}. */
    public static int coverMisfit(int seed, int side, int reach, int mouthY,
                                  int[] terrain, int from) {
        int missing = 0;
        for (int i = from; i < probeDepth(); i++) {
            int d = (i - from) * PROBE_D_STRIDE;
            if (d > maxD(reach)) break;
            if (d == 0) continue; // the mouth row itself is skipped
            for (int j = 0; j < probeWidth(); j++) {
                int top = ceilingAt(seed, side, reach, d, probeP(j));
                if (top == NONE) continue;
                int needed = mouthY + top + coverAt(reach, d) + 1;
                missing += Math.max(0, needed - terrain[i * probeWidth() + j]);
            }
        }
        return missing;
    }

    /** The reach with the least misfit; ties go to the shorter reach. */
    public static int solveReach(int seed, int side, int mouthY, int[] terrain, int from) {
        int bestReach = MIN_REACH;
        long best = Long.MAX_VALUE;
        for (int reach = MIN_REACH; reach <= MAX_REACH; reach += REACH_STEP) {
            long score = coverMisfit(seed, side, reach, mouthY, terrain, from) * 1000L + reach;
            if (score < best) {
                best = score;
                bestReach = reach;
            }
        }
        return bestReach;
    }

}

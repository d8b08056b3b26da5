package net.jalvoto.mythika.worldgen;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_6625;
import net.jalvoto.mythika.registry.StructureRegistry;

/**
 * The labyrinth's entrance: an opening cut through the maze wall, a hall running
 * outward from it, a stairway climbing half a block per step toward the surface,
 * and a portal with a paved approach at its top.
 */
public class LabyrinthEntrancePiece extends class_3443 {
    /** Half-width of the hall's open interior; its side walls stand just outside. */
    static final int HALL_HALF_WIDTH = 5;
    /** Hall length; the stairway begins two blocks beyond it. */
    static final int HALL_DEPTH = 17;
    /** Clear height of the hall below its ceiling. */
    private static final int HALL_HEIGHT = 9;
    /** Half-width of the stairway: 7-wide treads, centre aligned. */
    private static final int STAIR_HALF_WIDTH = 3;
    /** Height cleared above a tread's base block. */
    private static final int STAIR_HEADROOM = 5;
    /** Height of the portal's pillars above its ground. */
    private static final int PORTAL_HEIGHT = 6;
    /** Outward distance at which the stairway begins, where the hall's end wall stands. */
    static final int STAIR_BASE_D = HALL_DEPTH + 2;
    /** How deep underpinning may reach down through replaceable blocks. */
    private static final int FOOTING_DEPTH = 12;
    /** Steps between chiseled bands across the stairway roof. */
    private static final int ARCH_SPACING = 16;

    private final int floorY;
    private final int mouthX;
    private final int mouthZ;
    private final class_2350 outward;
    private final int steps;
    /** Terrain height for each step outward from the stairway's base. */
    private final int[] profile;

    public LabyrinthEntrancePiece(class_3341 box, int floorY, int mouthX, int mouthZ,
            class_2350 outward, int steps, int[] profile) {
        super(StructureRegistry.LABYRINTH_ENTRANCE.get(), 0, box);
        this.method_14926(null);
        this.floorY = floorY;
        this.mouthX = mouthX;
        this.mouthZ = mouthZ;
        this.outward = outward;
        this.steps = steps;
        this.profile = profile;
    }

    public LabyrinthEntrancePiece(class_2487 tag) {
        super(StructureRegistry.LABYRINTH_ENTRANCE.get(), tag);
        this.floorY = tag.method_10550("FloorY");
        this.mouthX = tag.method_10550("MouthX");
        this.mouthZ = tag.method_10550("MouthZ");
        this.outward = class_2350.method_10139(tag.method_10550("Outward"));
        this.steps = tag.method_10550("Steps");
        this.profile = tag.method_10561("Profile");
    }

    @Override
    protected void method_14943(class_6625 context, class_2487 tag) {
        tag.method_10569("FloorY", this.floorY);
        tag.method_10569("MouthX", this.mouthX);
        tag.method_10569("MouthZ", this.mouthZ);
        tag.method_10569("Outward", this.outward.method_10161());
        tag.method_10569("Steps", this.steps);
        tag.method_10539("Profile", this.profile);
    }

    /**
     * Opens the maze wall, then builds the hall, then the stairway with its portal.
     */
    @Override
    public void method_14931(class_5281 level, class_5138 structureManager,
            class_2794 chunkGenerator, class_5819 random, class_3341 chunkBox,
            class_1923 chunkPos, class_2338 origin) {
        this.openMazeWall(level, chunkBox);
        this.buildHall(level, chunkBox);
        this.buildStairway(level, chunkBox);
    }

    /**
     * Cuts a 5-wide opening through the maze's wall at the mouth and walls up
     * the space above it to the hall's ceiling height.
     */
    private void openMazeWall(class_5281 level, class_3341 box) {
        int half = 2;
        for (int d = 0; d < LabyrinthLayout.WALL; d++) {
            for (int p = -HALL_HALF_WIDTH - 1; p <= HALL_HALF_WIDTH + 1; p++) {
                for (int y = this.floorY + LabyrinthLayout.INTERIOR; y <= this.floorY + HALL_HEIGHT; y++) {
                    this.place(level, box, d, p, y, LabyrinthBlocks.wall(x(d, p), y, z(d, p)));
                }
                if (Math.abs(p) <= half) {
                    this.method_14917(level, LabyrinthBlocks.paved(x(d, p), z(d, p)),
                            x(d, p), this.floorY - 1, z(d, p), box);
                    for (int y = this.floorY; y < this.floorY + LabyrinthLayout.INTERIOR; y++) {
                        this.place(level, box, d, p, y, field_15314);
                    }
                }
            }
        }
    }

    /**
     * The hall between the maze wall and the stairway: paved floor, side walls,
     * a ceiling, and an end wall with a doorway onto the stairs. Chiseled
     * pilasters with hanging lanterns line both sides.
     */
    private void buildHall(class_5281 level, class_3341 box) {
        int outerD = STAIR_BASE_D;
        for (int d = LabyrinthLayout.WALL; d <= outerD; d++) {
            for (int p = -HALL_HALF_WIDTH - 1; p <= HALL_HALF_WIDTH + 1; p++) {
                boolean side = Math.abs(p) > HALL_HALF_WIDTH;
                boolean endWall = d == outerD;
                boolean doorway = endWall && Math.abs(p) <= STAIR_HALF_WIDTH;
                this.place(level, box, d, p, this.floorY - 1,
                        !side && !endWall ? LabyrinthBlocks.paved(x(d, p), z(d, p))
                                : LabyrinthBlocks.wall(x(d, p), this.floorY - 1, z(d, p)));
                for (int y = this.floorY; y < this.floorY + HALL_HEIGHT; y++) {
                    boolean solid = side || endWall && (!doorway || y >= this.floorY + STAIR_HEADROOM);
                    this.place(level, box, d, p, y,
                            solid ? LabyrinthBlocks.wall(x(d, p), y, z(d, p)) : field_15314);
                }
                this.place(level, box, d, p, this.floorY + HALL_HEIGHT,
                        LabyrinthBlocks.ceiling(x(d, p), z(d, p)));
            }
        }
        for (int d = 5; d < outerD; d += 4) {
            for (int side = -1; side <= 1; side += 2) {
                int p = side * HALL_HALF_WIDTH;
                for (int y = this.floorY; y < this.floorY + HALL_HEIGHT; y++) {
                    this.place(level, box, d, p, y, LabyrinthBlocks.CHISELED);
                }
                this.place(level, box, d, side * (HALL_HALF_WIDTH - 1),
                        this.floorY + HALL_HEIGHT - 1, LabyrinthBlocks.HANGING_LANTERN);
            }
        }
    }

    /**
     * One tread per step, rising half a block each from the hall floor toward
     * the portal; odd steps carry a top slab. The roof opens wherever the
     * terrain profile reaches no higher than it.
     */
    private void buildStairway(class_5281 level, class_3341 box) {
        int topRef = LabyrinthLayout.stairTop(this.floorY, this.steps);
        for (int k = 0; k <= this.steps; k++) {
            int d = STAIR_BASE_D + k;
            int base = LabyrinthLayout.treadBase(topRef, this.steps - k);
            boolean slab = LabyrinthLayout.treadHasSlab(this.steps - k);
            int roof = base + STAIR_HEADROOM + 1;
            boolean open = this.profile[k] <= roof;
            for (int p = -STAIR_HALF_WIDTH - 1; p <= STAIR_HALF_WIDTH + 1; p++) {
                if (Math.abs(p) > STAIR_HALF_WIDTH) {
                    // The stringer: the side walls that carry every tread.
                    for (int y = base - 1; y <= roof; y++) {
                        this.place(level, box, d, p, y, LabyrinthBlocks.wall(x(d, p), y, z(d, p)));
                    }
                    if (open) {
                        this.place(level, box, d, p, roof + 1, LabyrinthBlocks.wall(x(d, p), roof + 1, z(d, p)));
                        this.underpin(level, box, d, p, base - 2);
                    }
                    continue;
                }
                this.place(level, box, d, p, base, LabyrinthBlocks.wall(x(d, p), base, z(d, p)));
                if (slab) {
                    this.place(level, box, d, p, base + 1, LabyrinthBlocks.TREAD_SLAB);
                }
                for (int y = base + (slab ? 2 : 1); y <= base + STAIR_HEADROOM; y++) {
                    this.place(level, box, d, p, y, field_15314);
                }
                this.place(level, box, d, p, roof, open ? field_15314
                        : LabyrinthBlocks.ceiling(x(d, p), z(d, p)));
            }
            if (!open && k > 0 && k % ARCH_SPACING == 0) {
                // A chiseled band across the closed roof.
                for (int p = -STAIR_HALF_WIDTH; p <= STAIR_HALF_WIDTH; p++) {
                    this.place(level, box, d, p, roof, LabyrinthBlocks.CHISELED);
                }
            }
            if (!open && k % 8 == 4) {
                // A lantern every eight steps, alternating sides.
                int p = k % ARCH_SPACING == 4 ? STAIR_HALF_WIDTH - 1 : -(STAIR_HALF_WIDTH - 1);
                this.place(level, box, d, p, base + STAIR_HEADROOM, LabyrinthBlocks.HANGING_LANTERN);
            }
        }
        this.buildPortal(level, box, topRef);
    }

    /**
     * The portal at the top of the stairs: two chiseled pillars with standing
     * lanterns, a lintel between them, and a paved approach that rises with the
     * terrain for a few blocks beyond.
     */
    private void buildPortal(class_5281 level, class_3341 box, int topRef) {
        int d = STAIR_BASE_D + this.steps;
        int ground = topRef + 1;
        int reach = HALL_HALF_WIDTH - 1;
        for (int side = -1; side <= 1; side += 2) {
            int p = side * reach;
            for (int y = ground; y < ground + PORTAL_HEIGHT; y++) {
                this.place(level, box, d, p, y, LabyrinthBlocks.CHISELED);
            }
            this.place(level, box, d, p, ground + PORTAL_HEIGHT + 1, LabyrinthBlocks.STANDING_LANTERN);
        }
        for (int p = -reach; p <= reach; p++) {
            this.place(level, box, d, p, ground + PORTAL_HEIGHT,
                    LabyrinthBlocks.wall(x(d, p), ground + PORTAL_HEIGHT, z(d, p)));
        }
        // A flat landing first, then half a block higher per block while the
        // terrain ahead still stands above the paving.
        for (int ahead = 1; ahead <= LabyrinthLayout.APRON; ahead++) {
            this.pave(level, box, d + ahead, ground * 2);
        }
        int surface = ground * 2;
        for (int ahead = 4; ahead <= 4 + 7; ahead++) {
            int under = 2 * this.profile[this.steps + ahead];
            if (under <= surface) break;
            this.pave(level, box, d + ahead, ++surface);
        }
    }

    /**
     * One row of the approach at half-block height {@code surface}: odd heights
     * add a top slab over the paving course, with chiseled borders on both sides.
     */
    private void pave(class_5281 level, class_3341 box, int d, int surface) {
        int course = surface / 2;
        boolean slab = surface % 2 == 1;
        for (int p = -HALL_HALF_WIDTH + 1; p <= HALL_HALF_WIDTH - 1; p++) {
            int px = x(d, p), pz = z(d, p);
            boolean edge = Math.abs(p) > STAIR_HALF_WIDTH;
            this.place(level, box, d, p, course - 1,
                    edge ? LabyrinthBlocks.CHISELED
                            : LabyrinthBlocks.paved(px, pz));
            if (slab) {
                this.place(level, box, d, p, course,
                        edge ? LabyrinthBlocks.CHISELED : LabyrinthBlocks.TREAD_SLAB);
            }
            this.underpin(level, box, d, p, course - 2);
            for (int y = course + (slab ? 1 : 0); y <= course + PORTAL_HEIGHT; y++) {
                this.place(level, box, d, p, y, field_15314);
            }
        }
    }

    /**
     * Fills replaceable blocks below a support with wall, down to FOOTING_DEPTH
     * blocks, stopping at the first block that is not replaceable.
     */
    private void underpin(class_5281 level, class_3341 box, int d, int p, int top) {
        int x = x(d, p), z = z(d, p);
        for (int depth = 0; depth < FOOTING_DEPTH; depth++) {
            int y = top - depth;
            if (!method_33881(this.method_14929(level, x, y, z, box))) {
                break;
            }
            this.place(level, box, d, p, y, LabyrinthBlocks.wall(x, y, z));
        }
    }

    private void place(class_5281 level, class_3341 box, int d, int p, int y, class_2680 state) {
        this.method_14917(level, state, x(d, p), y, z(d, p), box);
    }

    /** Piece-local (d, p) to world x: d outward from the mouth, p across it. */
    private int x(int d, int p) {
        return this.mouthX + this.outward.method_10148() * d
                + this.outward.method_10170().method_10148() * p;
    }

    private int z(int d, int p) {
        return this.mouthZ + this.outward.method_10165() * d
                + this.outward.method_10170().method_10165() * p;
    }

    /** Far reach of the piece along outward: stairway, landing and rising approach. */
    static int outwardExtent(int steps) {
        return STAIR_BASE_D + steps + LabyrinthLayout.APRON + LabyrinthLayout.RAMP;
    }
}

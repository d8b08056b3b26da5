/*
 * Builds a cyclops cave into the world one chunk box at a time, turning the shape given by a
 * CyclopsCaveLayout into blocks, props and mobs. Every position is a depth d measured inward from
 * the mouth and a sideways offset p, and x, z, d and p convert between those and world columns
 * using the inward direction and the direction the code treats as across. Each call of the
 * generation method runs the same steps in a fixed order: carve the cave, add the door stone and
 * dripstone, then the pool, hearth, smoke hole, fold, larder and shelf, and last the cyclops. The
 * fields, including the one-shot cyclops flag, are written to a compound tag and read back, so a
 * reloaded piece rebuilds the same layout.
 */
package net.jalvoto.mythika.worldgen;

import net.minecraft.class_1299;
import net.minecraft.class_1472;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2350;
import net.minecraft.class_2465;
import net.minecraft.class_2484;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3730;
import net.minecraft.class_5138;
import net.minecraft.class_52;
import net.minecraft.class_5281;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_6625;
import net.minecraft.class_7718;
import net.minecraft.class_7924;
import net.jalvoto.mythika.Mythika;
import net.jalvoto.mythika.entity.CyclopsEntity;
import net.jalvoto.mythika.registry.EntityRegistry;
import net.jalvoto.mythika.registry.StructureRegistry;

/** Turns a cave layout into blocks, chunk by chunk. */
public class CyclopsCavePiece extends class_3443 {
    /**
     * Loot table key for the shelf chest, under the mod's own namespace.
     */
    private static final class_5321<class_52> LOOT = class_5321.method_29179(
            class_7924.field_50079, Mythika.id("chests/cyclops_cave"));

    /** Furthest the smoke hole may be cut up to the surface. */
    private static final int SHAFT_REACH = 64;
    /**
     * Sizes in blocks: SHAFT_HALF is the smoke hole's base radius, HEARTH_HALF the half-size of
     * the hearth square, which also keeps dripstone off that area, and DRIP_CHANCE is out of 100.
     */
    private static final int SHAFT_HALF = 3;
    private static final int HEARTH_HALF = 4;
    private static final int FIRE_REACH = 3;
    private static final int DRIP_HEADROOM = 10;
    private static final int DRIP_LENGTH = 5;
    private static final int DRIP_CHANCE = 18;
    private static final int FOLD_LIGHT_HEIGHT = 4;
    private static final int FOOTING_DEPTH = 12;
    /**
     * SHEEP must not exceed the five offsets in the pens table in penTheFlock, or the lookup runs
     * past the end of that array.
     */
    private static final int SHEEP = 5;

    /**
     * World height of the cave floor; the layout's heights are offsets added to it.
     */
    private final int floorY;
    private final int mouthX;
    private final int mouthZ;
    private final int skyY;
    /**
     * Horizontal direction from the mouth into the hill; its steps, together with those of the
     * across direction, drive every coordinate conversion.
     */
    private final class_2350 inward;
    private final CyclopsCaveLayout layout;
    /**
     * Set once a chunk holding the cyclops's spot has tried the spawn; it is saved with the piece
     * so later chunks or a reload do not spawn a second one.
     */
    private boolean spawnedCyclops;

    /**
     * The layout must be the one built from the saved seed, side and reach, since the tag
     * constructor rebuilds it from only those three values.
     */
    public CyclopsCavePiece(class_3341 box, int floorY, int mouthX, int mouthZ, int skyY,
                            class_2350 inward, CyclopsCaveLayout layout) {
        super(StructureRegistry.CYCLOPS_CAVE_PIECE.get(), 0, box);
        this.method_14926(null);
        this.floorY = floorY;
        this.mouthX = mouthX;
        this.mouthZ = mouthZ;
        this.skyY = skyY;
        this.inward = inward;
        this.layout = layout;
    }

    /**
     * Each key must match one written by the save method; Inward comes back from the horizontal
     * index it was stored as.
     */
    public CyclopsCavePiece(class_2487 tag) {
        super(StructureRegistry.CYCLOPS_CAVE_PIECE.get(), tag);
        this.floorY = tag.method_10550("FloorY");
        this.mouthX = tag.method_10550("MouthX");
        this.mouthZ = tag.method_10550("MouthZ");
        this.skyY = tag.method_10550("SkyY");
        this.inward = class_2350.method_10139(tag.method_10550("Inward"));
        this.layout = CyclopsCaveLayout.of(
                tag.method_10550("Seed"), tag.method_10550("Side"), tag.method_10550("Reach"));
        this.spawnedCyclops = tag.method_10577("Cyclops");
    }

    /**
     * Only the layout's seed, side and reach are written, not its derived shape, so
     * CyclopsCaveLayout.of must rebuild the same layout from them.
     */
    protected void method_14943(class_6625 context, class_2487 tag) {
        tag.method_10569("FloorY", this.floorY);
        tag.method_10569("MouthX", this.mouthX);
        tag.method_10569("MouthZ", this.mouthZ);
        tag.method_10569("SkyY", this.skyY);
        tag.method_10569("Inward", this.inward.method_10161());
        tag.method_10569("Seed", this.layout.seed());
        tag.method_10569("Side", this.layout.side());
        tag.method_10569("Reach", this.layout.reach());
        tag.method_10556("Cyclops", this.spawnedCyclops);
    }

    /**
     * Called for each chunk the piece overlaps, with box limiting where blocks go. Carving runs
     * first because later steps test headroom and place on the carved floor, and the cyclops comes
     * last so it is added after its surroundings.
     */
    @Override
    public void method_14931(class_5281 level, class_5138 structureManager, class_2794 generator,
                             class_5819 random, class_3341 box, class_1923 chunkPos, class_2338 pos) {
        hollowOut(level, box);
        rollDoorStone(level, box);
        hangDripstone(level, box);
        sinkPool(level, box);
        layHearth(level, box);
        openSmokeHole(level, box);
        penTheFlock(level, box);
        stockTheLarder(level, box);
        dressShelf(level, box, random);
        spawnCyclops(level, box, random);
    }

    /**
     * Walks every column of the box, converts it to (d, p), and skips columns outside the layout's
     * depth range or wider than HALF_P before shaping them.
     */
    private void hollowOut(class_5281 level, class_3341 box) {
        for (int x = box.method_35415(); x <= box.method_35418(); x++) {
            for (int z = box.method_35417(); z <= box.method_35420(); z++) {
                int d = d(x, z);
                int p = p(x, z);
                if (d < CyclopsCaveLayout.MIN_D || d > layout.maxD() || Math.abs(p) > CyclopsCaveLayout.HALF_P) {
                    continue;
                }

                // The rind fills loose blocks around the cave so it keeps
                // solid walls.
                if (layout.hasRind(d, p)) {
                    int from = floorY + layout.rindLo(d, p);
                    int to = floorY + layout.rindHi(d, p);
                    for (int y = from; y <= to; y++) {
                        // Only loose blocks are replaced, so solid terrain already there keeps its
                        // own blocks.
                        if (isLoose(this.method_14929(level, x, y, z, box))) {
                            this.method_14917(level, CaveBlocks.rock(x, y, z), x, y, z, box);
                        }
                    }
                }

                if (!layout.carved(d, p)) {
                    continue;
                }

                int floorTop = floorY + layout.floorTop(d, p);
                this.method_14917(level, CaveBlocks.floor(x, z), x, floorTop, z, box);

                // Cells with negative d lie outside the mouth, so the floor there is footed down
                // with rock where the ground below is loose.
                if (d < 0) {
                    foot(level, box, d, p, floorTop - 1);
                }

                // A slab on top of the floor where the layout asks for a step.
                if (layout.treadSlab(d, p)) {
                    this.method_14917(level, CaveBlocks.TREAD, x, floorTop + 1, z, box);
                }

                // The air span runs from air() to ceiling() above floorY and is set after the
                // rind, floor and tread, so wherever those ranges overlap it, the air wins.
                for (int y = floorY + layout.air(d, p); y <= floorY + layout.ceiling(d, p); y++) {
                    this.method_14917(level, field_15314, x, y, z, box);
                }
            }
        }
    }

    /** Blocks the shaping may overwrite: replaceable ones and falling blocks. */
    private boolean isLoose(class_2680 state) {
        // Falling blocks count as loose, so any sand or gravel beside the cave is swapped for rock
        // instead of being left to drop in.
        return method_33881(state) || state.method_26204() instanceof class_2346;
    }

    /** A rough round boulder rolled beside the mouth, bedded down onto the ground. */
    private void rollDoorStone(class_5281 level, class_3341 box) {
        int centreD = CyclopsCaveLayout.STONE_D;
        int centreP = layout.doorStoneP();
        int radius = CyclopsCaveLayout.STONE_R;
        // The centre sits radius - 1 above floorY, so the lowest layer (dy = -radius) lands one
        // block below the floor; with a radius of 3 the centre is floorY + 2 and the bottom floorY
        // - 1.
        int centreY = floorY + radius - 1;

        for (int dd = -radius; dd <= radius; dd++) {
            for (int dp = -radius; dp <= radius; dp++) {
                int lowest = Integer.MAX_VALUE;
                for (int dy = -radius; dy <= radius; dy++) {
                    // Half of Variance.at(...) % 3 - 1 nudges each distance: a value of 7 gives 7
                    // % 3 - 1 = 0 and no change, while 8 gives +0.5, which can drop a cell sitting
                    // right at the radius and roughens the ball.
                    double r = Math.sqrt(dd * dd + dp * dp + dy * dy)
                            + 0.5 * (Variance.at(dd, dy, dp, 24) % 3 - 1);
                    if (r > radius) {
                        continue;
                    }
                    int y = centreY + dy;
                    // lowest holds the bottom block placed in this column for the footing;
                    // MAX_VALUE means the column got no block.
                    lowest = Math.min(lowest, y);
                    place(level, box, centreD + dd, centreP + dp, y,
                            CaveBlocks.rock(x(centreD + dd, centreP + dp), y, z(centreD + dd, centreP + dp)));
                }
                if (lowest != Integer.MAX_VALUE) {
                    // Rolled stones bed in; nothing hangs in the air.
                    foot(level, box, centreD + dd, centreP + dp, lowest - 1);
                }
            }
        }
    }

    private void hangDripstone(class_5281 level, class_3341 box) {
        int centreD = layout.chamberD();
        int radius = CyclopsCaveLayout.CHAMBER_R;

        for (int dd = -radius; dd <= radius; dd++) {
            for (int dp = -radius; dp <= radius; dp++) {
                int d = centreD + dd;
                // Skips raised cells and any cell within Chebyshev distance HEARTH_HALF of the
                // centre, so no points hang over the hearth.
                if (layout.air(d, dp) != 0 || Math.max(Math.abs(dd), Math.abs(dp)) <= HEARTH_HALF) {
                    continue;
                }
                int x = x(d, dp);
                int z = z(d, dp);
                int headroom = layout.headroom(d, dp);
                // One roll decides both whether the column gets dripstone (below DRIP_CHANCE, 18
                // in 100) and how long it is.
                int roll = Variance.at(x, 0, z, 28) % 100;
                if (headroom < DRIP_HEADROOM || roll >= DRIP_CHANCE) {
                    continue;
                }
                int ceiling = floorY + layout.ceiling(d, dp);
                // 2 plus roll mod 4, so 2 to 5 blocks; a roll of 13 gives 2 + 13 % 4 = 3 blocks
                // hanging down from the ceiling.
                int length = 2 + (roll % (DRIP_LENGTH - 1));
                // A dripstone block above the ceiling for the points to hang from.
                place(level, box, d, dp, ceiling + 1, class_2246.field_28049.method_9564());
                for (int i = 0; i < length; i++) {
                    // i counts downward from the ceiling, and CaveBlocks.dripstone gets i and
                    // length to pick each point's shape.
                    place(level, box, d, dp, ceiling - i, CaveBlocks.dripstone(class_2350.field_11033, i, length));
                }
            }
        }
    }

    /** A small pool sunk into the chamber floor. */
    private void sinkPool(class_5281 level, class_3341 box) {
        int centreD = layout.chamberD();
        // Centred 9 across from the axis at p = -side * 9, for example p = -9 when side is 1;
        // trough drops any cell that is not level open floor.
        int centreP = -layout.side() * 9;
        for (int dd = -1; dd <= 1; dd++) {
            for (int dp = -1; dp <= 1; dp++) {
                trough(level, box, centreD + dd, centreP + dp);
            }
        }
    }

    /** The chamber's hearth: a scorched pit with a fire, ringed by stones. */
    private void layHearth(class_5281 level, class_3341 box) {
        // Covers the 9 by 9 square within HEARTH_HALF of the chamber centre, only on carved level
        // floor; every cell gets scorched ground one below the floor and one of three tops chosen
        // by distance.
        int centreD = layout.chamberD();
        for (int dd = -HEARTH_HALF; dd <= HEARTH_HALF; dd++) {
            for (int dp = -HEARTH_HALF; dp <= HEARTH_HALF; dp++) {
                int d = centreD + dd;
                if (!layout.carved(d, dp) || layout.air(d, dp) != 0) {
                    continue;
                }
                int x = x(d, dp);
                int z = z(d, dp);
                place(level, box, d, dp, floorY - 1, CaveBlocks.scorched(x, z));
                // Chebyshev distance 4 marks the outer ring; inside it, cells within Manhattan
                // distance FIRE_REACH burn, so (2, 1) at 3 gets fire while (2, 2) at 4 is
                // scorched.
                if (Math.max(Math.abs(dd), Math.abs(dp)) == HEARTH_HALF) {
                    // A ring of stones with a few gaps.
                    if (Variance.at(x, 0, z, 25) % 100 < 70) {
                        place(level, box, d, dp, floorY, class_2246.field_10445.method_9564());
                    }
                } else if (Math.abs(dd) + Math.abs(dp) <= FIRE_REACH) {
                    place(level, box, d, dp, floorY, CaveBlocks.HEARTH_FIRE);
                } else {
                    place(level, box, d, dp, floorY, CaveBlocks.scorched(x, z));
                }
            }
        }
    }

    /** Cuts a smoke hole from the chamber ceiling up to the surface. */
    private void openSmokeHole(class_5281 level, class_3341 box) {
        int centreD = layout.chamberD();
        int from = floorY + layout.ceiling(centreD, 0) + 1;
        // Gives up when the surface is not above the ceiling or lies more than SHAFT_REACH above
        // it; with floorY 70 and a ceiling offset of 12, from is 83, so a skyY of 120 (37 blocks
        // up) is cut and 150 (67) is not.
        if (skyY <= from || skyY - from > SHAFT_REACH) {
            return;
        }

        // A roughly round hole rather than a clean cylinder.
        for (int dd = -SHAFT_HALF; dd <= SHAFT_HALF; dd++) {
            for (int dp = -SHAFT_HALF; dp <= SHAFT_HALF; dp++) {
                // A cell is in when dd² + dp² is at most 9 plus Variance.at(...) % 3, so (2, 2) at
                // 8 always passes while (3, 1) at 10 needs that term to be at least 1.
                if (dd * dd + dp * dp > SHAFT_HALF * SHAFT_HALF
                        + Variance.at(dd, 0, dp, 26) % 3) {
                    continue;
                }
                int x = x(centreD + dd, dp);
                int z = z(centreD + dd, dp);
                // Columns outside the box are left to the chunk whose box holds them; testing
                // first avoids reading any block outside the box.
                if (!inChunk(box, x, z)) {
                    continue;
                }
                // Clears everything up to just above the surface.
                for (int y = from; y <= skyY + 2; y++) {
                    if (!this.method_14929(level, x, y, z, box).method_26215()) {
                        place(level, box, centreD + dd, dp, y, field_15314);
                    }
                }
            }
        }

        // Soot on the rim around the hole, just below where it first opens up.
        int ring = HEARTH_HALF;
        // Walks only the square ring at HEARTH_HALF, one block beyond the hole's base radius of
        // SHAFT_HALF.
        for (int dd = -ring; dd <= ring; dd++) {
            for (int dp = -ring; dp <= ring; dp++) {
                if (Math.max(Math.abs(dd), Math.abs(dp)) != ring) {
                    continue;
                }
                int x = x(centreD + dd, dp);
                int z = z(centreD + dd, dp);
                if (!inChunk(box, x, z)) {
                    continue;
                }
                // Climbs the column from the ceiling level to the first replaceable block,
                // scorches the block just under it, then stops.
                for (int y = from; y <= skyY + 2; y++) {
                    if (method_33881(this.method_14929(level, x, y, z, box))) {
                        place(level, box, centreD + dd, dp, y - 1, CaveBlocks.scorched(x, z));
                        break;
                    }
                }
            }
        }
    }

    /** Whether the column lies inside the box being generated. */
    private boolean inChunk(class_3341 box, int x, int z) {
        return x >= box.method_35415() && x <= box.method_35418()
                && z >= box.method_35417() && z <= box.method_35420();
    }

    /**
     * Walls the gate line, then sets up the sheep fold with hay, a water
     * trough, lanterns and a small flock.
     */
    private void penTheFlock(class_5281 level, class_3341 box) {
        // The dry-stone course takes the inward axis so it lines up with the cave.
        class_2680 wall = CaveBlocks.dryStone(inward.method_10166());
        int gate = layout.gateP();

        // Cobblestone with a dry-stone course on top along the gate line.
        for (int d = CyclopsCaveLayout.MIN_D; d <= layout.maxD(); d++) {
            if (!layout.isGate(d, gate)) {
                continue;
            }
            // The base is the first air block at that depth, so the wall stands on the floor even
            // where the floor height varies.
            int base = floorY + layout.air(d, gate);
            place(level, box, d, gate, base, class_2246.field_10445.method_9564());
            place(level, box, d, gate, base + 1, wall);
        }

        // Hay on either side of the fold.
        int foldD = layout.chamberD();
        int foldP = layout.foldP();
        // dd takes -4 and then 4, putting one hay block four blocks either way along the axis from
        // the fold centre.
        for (int dd = -4; dd <= 4; dd += 8) {
            stand(level, box, foldD + dd, foldP, class_2246.field_10359.method_9564());
        }
        // A water trough beside the fold.
        for (int dp = -1; dp <= 1; dp++) {
            // The trough cells run from foldP + 2 to foldP + 4, off to one side of the fold
            // centre.
            trough(level, box, foldD, foldP + dp + 3);
        }

        hangLantern(level, box, foldD, foldP);
        hangLantern(level, box, foldD - 4, foldP + 2);
        hangLantern(level, box, foldD + 4, foldP - 2);

        // The flock itself.
        int[][] pens = {{2, 2}, {-2, 2}, {2, -2}, {-2, -2}, {0, -1}};
        // Each sheep needs 2 blocks of headroom and its spot inside this chunk's box, so only the
        // chunk that holds a spot adds that sheep.
        for (int i = 0; i < SHEEP; i++) {
            int d = foldD + pens[i][0];
            int p = foldP + pens[i][1];
            if (layout.headroom(d, p) < 2) {
                continue;
            }
            class_2338 at = new class_2338(x(d, p), floorY, z(d, p));
            if (!box.method_14662(at)) {
                continue;
            }
            class_1472 sheep = class_1299.field_6115.method_5883(level.method_8410());
            if (sheep == null) {
                continue;
            }
            // Centred in the block at floor height with no turn, then set up as a structure spawn
            // before it is added to the level.
            sheep.method_5808(at.method_10263() + 0.5, at.method_10264(),
                    at.method_10260() + 0.5, 0.0F, 0.0F);
            sheep.method_5943(level, level.method_8404(at), class_3730.field_16474, null);
            sheep.method_5971();
            level.method_8649(sheep);
        }
    }

    /** A lantern on a chain from the ceiling, always at the same height above the floor. */
    private void hangLantern(class_5281 level, class_3341 box, int d, int p) {
        // Needs 6 headroom over level floor; the chain fills from 5 above floorY to the ceiling
        // and the lantern hangs at FOLD_LIGHT_HEIGHT, 4, just below it, so changing
        // FOLD_LIGHT_HEIGHT also means moving the chain's start of 5 to keep them joined.
        int ceiling = layout.ceiling(d, p);
        if (layout.headroom(d, p) < 6 || layout.air(d, p) != 0) {
            return;
        }
        for (int y = 5; y <= ceiling; y++) {
            place(level, box, d, p, floorY + y, CaveBlocks.CHAIN);
        }
        place(level, box, d, p, floorY + FOLD_LIGHT_HEIGHT, CaveBlocks.HANGING_LANTERN);
    }

    /** One block of water set into open floor on a stone bed. */
    private void trough(class_5281 level, class_3341 box, int d, int p) {
        // Needs level floor with 2 headroom; water goes at floorY - 1 over a stone bed at floorY -
        // 2.
        if (layout.headroom(d, p) < 2 || layout.air(d, p) != 0) {
            return;
        }
        place(level, box, d, p, floorY - 2, class_2246.field_10340.method_9564());
        place(level, box, d, p, floorY - 1, class_2246.field_10382.method_9564());
    }

    /** Logs, pots, hay and a fire where the cyclops keeps its stores. */
    private void stockTheLarder(class_5281 level, class_3341 box) {
        // Every item goes through stand, so each spot is dropped unless it is level floor with 3
        // headroom; the offsets are taken around chamberD on the larderP line.
        int d = layout.chamberD();
        int p = layout.larderP();
        // Logs lie along the cave's axis.
        stand(level, box, d - 2, p, class_2246.field_10519.method_9564()
                .method_11657(class_2465.field_11459, inward.method_10166()));
        stand(level, box, d - 1, p, class_2246.field_10431.method_9564()
                .method_11657(class_2465.field_11459, inward.method_10166()));
        stand(level, box, d + 2, p, class_2246.field_10593.method_9564());
        stand(level, box, d + 1, p - 2, class_2246.field_42752.method_9564());
        stand(level, box, d + 2, p + 2, class_2246.field_42752.method_9564());
        stand(level, box, d - 1, p + 3, class_2246.field_42752.method_9564());
        stand(level, box, d + 3, p - 1, class_2246.field_10359.method_9564());
        stand(level, box, d - 3, p + 1, CaveBlocks.HEARTH_FIRE);
    }

    /** The shelf: bone blocks, the odd skull, hay, and the loot chest between two fires. */
    private void dressShelf(class_5281 level, class_3341 box, class_5819 random) {
        int shelfD = layout.shelfD();
        int shelfAir = CyclopsCaveLayout.shelfAir();
        int top = floorY + shelfAir;
        for (int d = shelfD; d <= layout.maxD(); d++) {
            for (int p = -CyclopsCaveLayout.SHELF_HALF; p <= CyclopsCaveLayout.SHELF_HALF; p++) {
                // Only cells whose air offset equals shelfAir, which puts them on the shelf's
                // level, and which have 2 headroom are dressed.
                if (layout.headroom(d, p) < 2 || layout.air(d, p) != shelfAir) {
                    continue;
                }
                int x = x(d, p);
                int z = z(d, p);
                // One roll out of 100 picks the dressing: below 18 a bone block (below 7 on a
                // fixed axis instead of the cave's), below 5 also a skull, 18 to 29 hay, and
                // otherwise nothing; a roll of 4 gives bone and skull, 20 gives hay.
                int roll = Variance.at(x, 0, z, 27) % 100;
                if (roll < 18) {
                    class_2680 bone = class_2246.field_10166.method_9564()
                            .method_11657(class_2465.field_11459,
                                    roll < 7 ? class_2350.class_2351.field_11052
                                            : inward.method_10166());
                    place(level, box, d, p, top, bone);
                    // Now and then a skull on top, facing back out of the cave.
                    if (roll < 5) {
                        place(level, box, d, p, top + 1,
                                class_2246.field_10481.method_9564()
                                        .method_11657(class_2484.field_11505,
                                                class_7718.method_45481(inward)));
                    }
                } else if (roll < 30) {
                    place(level, box, d, p, top, class_2246.field_10359.method_9564());
                }
            }
        }

        // The chest sits 3 past the shelf's start on the axis at shelf height and is filled from
        // the LOOT table.
        int chestD = shelfD + 3;
        if (layout.headroom(chestD, 0) >= 2) {
            method_14915(level, box, random, x(chestD, 0), top, z(chestD, 0), LOOT);
        }

        // A fire to each side of the chest.
        for (int side = -1; side <= 1; side += 2) {
            int p = side * 3;
            // Each fire, at p = 3 and p = -3, needs 3 headroom.
            if (layout.headroom(chestD, p) < 3) {
                continue;
            }
            place(level, box, chestD, p, top, CaveBlocks.HEARTH_FIRE);
        }
    }

    /** Places a block on the floor, only where the floor is level and has room above. */
    private void stand(class_5281 level, class_3341 box, int d, int p, class_2680 state) {
        if (layout.headroom(d, p) < 3
                || layout.air(d, p) != 0) {
            return;
        }
        place(level, box, d, p, floorY, state);
    }

    /** Spawns the cyclops once, on open floor beside the hearth. */
    private void spawnCyclops(class_5281 level, class_3341 box, class_5819 random) {
        if (spawnedCyclops) {
            return;
        }
        int centreD = layout.chamberD();
        int standD = -1;
        int standP = 0;
        // The first spot in the band with room to stand.
        for (int dd = -4; dd <= 4 && standD < 0; dd++) {
            for (int dp = 6; dp <= 8; dp++) {
                int p = -layout.side() * dp;
                if (layout.headroom(centreD + dd, p) >= 5
                        && layout.air(centreD + dd, p) == 0) {
                    standD = centreD + dd;
                    standP = p;
                    break;
                }
            }
        }
        if (standD < 0) {
            return;
        }

        class_2338 at = new class_2338(x(standD, standP), floorY, z(standD, standP));
        // Only the chunk whose box holds the spot spawns the cyclops; the others return without
        // setting the flag.
        if (!box.method_14662(at)) {
            return;
        }

        // Marked before the entity is made, so the spawn is never tried twice.
        spawnedCyclops = true;
        CyclopsEntity cyclops = EntityRegistry.CYCLOPS.get()
                .method_5883(level.method_8410());
        // The flag is already set, so if creation fails no other chunk retries.
        if (cyclops == null) {
            return;
        }

        // Ties the cyclops to its chamber.
        cyclops.bindToLair(new class_2338(x(centreD, 0), floorY, z(centreD, 0)), centreD + 32);
        // Centred in the block at floor height, facing a random yaw scaled by 360 degrees.
        cyclops.method_5808(at.method_10263() + 0.5, at.method_10264(),
                at.method_10260() + 0.5, random.method_43057() * 360.0F, 0.0F);
        cyclops.method_5943(level, level.method_8404(at), class_3730.field_16474, null);
        cyclops.method_5971();
        level.method_8649(cyclops);
    }

    /** Fills loose blocks below a column with rock, so nothing floats. */
    private void foot(class_5281 level, class_3341 box, int d, int p, int y) {
        int x = x(d, p);
        int z = z(d, p);
        // Stops at the first solid block or after FOOTING_DEPTH blocks, so a column over a deep
        // drop gets at most 12 blocks of rock.
        for (int depth = 0; depth < FOOTING_DEPTH; depth++) {
            int at = y - depth;
            if (!isLoose(this.method_14929(level, x, at, z, box))) {
                break;
            }
            place(level, box, d, p, at, CaveBlocks.rock(x, at, z));
        }
    }

    /** Places one block at an inward/across offset from the mouth. */
    private void place(class_5281 level, class_3341 box, int d, int p, int y, class_2680 state) {
        this.method_14917(level, state, x(d, p), y, z(d, p), box);
    }

    /**
     * Moves d steps along inward and p along the across direction; if inward steps +1 in x and
     * across +1 in z, then (3, -2) gives mouthX + 3.
     */
    private int x(int d, int p) {
        return mouthX + inward.method_10148() * d + inward.method_10170().method_10148() * p;
    }

    /**
     * With the same directions, (3, -2) gives mouthZ - 2.
     */
    private int z(int d, int p) {
        return mouthZ + inward.method_10165() * d + inward.method_10170().method_10165() * p;
    }

    /**
     * Projects a world column onto inward, undoing x and z: with the same directions, (mouthX + 3,
     * mouthZ - 2) gives d = 3.
     */
    private int d(int x, int z) {
        return (x - mouthX) * inward.method_10148() + (z - mouthZ) * inward.method_10165();
    }

    /**
     * Projects onto the across direction; the same column gives p = -2.
     */
    private int p(int x, int z) {
        return (x - mouthX) * inward.method_10170().method_10148()
                + (z - mouthZ) * inward.method_10170().method_10165();
    }
}

/*
 * Builds the whole maze as one structure piece. Each generate pass lays the floor, then fills air
 * or wall from the layout's carve mask, then adds the ceiling, clipped to the current box. It then
 * dresses dead ends, hangs lanterns, builds the courtyard dais and chest, and places the guardian.
 * The layout, floor height, entrance cell and a guardian flag are written to the tag and read
 * back, so a piece reloaded between passes still has all of them.
 */
package net.jalvoto.mythika.worldgen;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2484;
import net.minecraft.class_2487;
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
import net.jalvoto.mythika.entity.MinotaurEntity;
import net.jalvoto.mythika.registry.EntityRegistry;
import net.jalvoto.mythika.registry.StructureRegistry;

/**
 * The whole maze as a single structure piece: floor, walls and ceiling,
 * lanterns, dead-end dressing, the central dais with its loot chest, and
 * a minotaur guardian.
 */
public class LabyrinthPiece extends class_3443 {

    // Path distance, in cells, from the entrance cell to the guardian's post.
    private static final int GUARDIAN_STEPS = 10;

    /**
     * The order must match the direction indices that deadEndExit returns, because (index + 2) % 4
     * is taken as the opposite side.
     */
    private static final class_2350[] DIRECTIONS = {
            class_2350.field_11043,
            class_2350.field_11034,
            class_2350.field_11035,
            class_2350.field_11039
    };

    private static final class_5321<class_52> LOOT = class_5321.method_29179(
            class_7924.field_50079, Mythika.id("chests/labyrinth"));

    private final LabyrinthLayout layout;
    private final int floorY;
    private final int entranceCell;
    /**
     * Set once the guardian's post has fallen inside a pass's box, and saved in the tag, so later
     * passes and reloaded pieces skip the spawn.
     */
    private boolean spawnedGuardian;

    public LabyrinthPiece(class_3341 box, int floorY, LabyrinthLayout layout, int entranceCell) {
        super(StructureRegistry.LABYRINTH_PIECE.get(), 0, box);
        this.method_14926(null);
        this.layout = layout;
        this.floorY = floorY;
        this.entranceCell = entranceCell;
    }

    /**
     * Rebuilds the piece from a tag written by the save method below, so the keys here must match
     * the keys written there.
     */
    public LabyrinthPiece(class_2487 tag) {
        super(StructureRegistry.LABYRINTH_PIECE.get(), tag);
        // The layout comes back from its cell count plus the packed open flags, the same two
        // values that toBytes and cells() produced.
        this.layout = LabyrinthLayout.fromBytes(tag.method_10550("Cells"), tag.method_10547("Open"));
        this.floorY = tag.method_10550("FloorY");
        this.entranceCell = tag.method_10550("EntranceCell");
        this.spawnedGuardian = tag.method_10577("Guardian");
    }

    @Override
    protected void method_14943(class_6625 context, class_2487 tag) {
        tag.method_10569("Cells", layout.cells());
        tag.method_10570("Open", layout.toBytes());
        tag.method_10569("FloorY", floorY);
        tag.method_10569("EntranceCell", entranceCell);
        tag.method_10556("Guardian", spawnedGuardian);
    }

    @Override
    public void method_14931(class_5281 level, class_5138 structureManager, class_2794 generator,
                             class_5819 random, class_3341 box, class_1923 chunkPos, class_2338 pos) {
        int span = layout.span();
        int originX = this.field_15315.method_35415();
        int originZ = this.field_15315.method_35417();
        boolean[] mask = layout.carveMask();

        // coreLow and coreHigh are local block bounds of the courtyard, from the first block of
        // the lowest core cell to the last block of the highest one.
        int coreLow = LabyrinthLayout.cellOrigin(layout.coreMin());
        int coreHigh = LabyrinthLayout.cellOrigin(layout.coreMax()) + LabyrinthLayout.CORRIDOR - 1;

        // The maze footprint is intersected with the box being generated, so only this chunk's
        // columns are touched; if they do not overlap, the loops do not run.
        int x0 = Math.max(originX, box.method_35415());
        int x1 = Math.min(originX + span - 1, box.method_35418());
        int z0 = Math.max(originZ, box.method_35417());
        int z1 = Math.min(originZ + span - 1, box.method_35420());

        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                int lx = x - originX;
                int lz = z - originZ;
                boolean core = lx >= coreLow && lx <= coreHigh && lz >= coreLow && lz <= coreHigh;
                // air is the last open y in the column. For example, with floorY 20 and a height
                // of 5 it is 24, so the ceiling goes at 25.
                int air = floorY + (core ? LabyrinthLayout.CHAMBER_HEIGHT : LabyrinthLayout.INTERIOR) - 1;

                method_14917(level, core ? LabyrinthBlocks.paved(x, z) : LabyrinthBlocks.floor(x, z), x, floorY - 1, z, box);

                // The mask is row-major with span entries per row, so it must hold span * span
                // flags.
                boolean open = mask[lx + lz * span];
                for (int y = floorY; y <= air; y++) {
                    method_14917(level, open ? field_15314 : LabyrinthBlocks.wall(x, y, z), x, y, z, box);
                }

                // Ceiling just above the open height
                method_14917(level, LabyrinthBlocks.ceiling(x, z), x, air + 1, z, box);

                // The ring of cells around the courtyard is walled up to the
                // courtyard's taller roof.
                boolean lip = !core
                        && lx >= coreLow - 1 && lx <= coreHigh + 1
                        && lz >= coreLow - 1 && lz <= coreHigh + 1;
                // The lip fill starts at air + 2, above the corridor ceiling, and ends at floorY +
                // CHAMBER_HEIGHT, which is where the courtyard's own ceiling sits.
                if (lip) {
                    for (int y = air + 2; y <= floorY + LabyrinthLayout.CHAMBER_HEIGHT; y++) {
                        method_14917(level, LabyrinthBlocks.wall(x, y, z), x, y, z, box);
                    }
                }
            }
        }

        // Dressing runs after the carve so that the carve's air and wall fills cannot overwrite
        // it.
        dressDeadEnds(level, box, originX, originZ);
        lightCorridors(level, box, originX, originZ);
        dressCore(level, box, random, originX, originZ, mask);
        spawnGuardian(level, box, random, originX, originZ);
    }

    /**
     * Dead-end cells outside the courtyard may get cobweb columns on either
     * side of the back of the cell and a skull in the middle facing the exit.
     */
    private void dressDeadEnds(class_5281 level, class_3341 box, int originX, int originZ) {
        int offset = 2;
        for (int cz = 0; cz < layout.cells(); cz++) {
            for (int cx = 0; cx < layout.cells(); cx++) {
                if (layout.isCore(cx, cz) || !layout.isDeadEnd(cx, cz)) {
                    continue;
                }
                int x = originX + LabyrinthLayout.cellOrigin(cx) + offset;
                int z = originZ + LabyrinthLayout.cellOrigin(cz) + offset;

                // back is the side opposite the single exit, and (bx, bz) is the unit step towards
                // it.
                int exit = layout.deadEndExit(cx, cz);
                int back = (exit + 2) % 4;
                int bx = LabyrinthLayout.stepX(back);
                int bz = LabyrinthLayout.stepZ(back);

                // Cobweb columns in the two back corners
                for (int side = -1; side <= 1; side += 2) {
                    // Moves offset blocks towards the back, then offset blocks sideways. With back
                    // along +x, that is (1, 0), side -1 gives (x+2, z+2) and side +1 gives (x+2,
                    // z-2).
                    int wx = x + offset * (bx + side * bz);
                    int wz = z + offset * (bz - side * bx);
                    // The roll uses only coordinates and a salt, not the random source, so passes
                    // over different boxes take the same decision for a given column.
                    if (LabyrinthBlocks.variant(wx, 0, wz, 11) % 100 < 55) {
                        for (int y = floorY; y <= floorY + 2; y++) {
                            method_14917(level, class_2246.field_10343.method_9564(), wx, y, wz, box);
                        }
                    }
                }

                // A skull in the centre of the cell, turned towards the exit
                if (LabyrinthBlocks.variant(x, 0, z, 12) % 100 < 30) {
                    // The rotation is computed from the direction opposite the exit side.
                    int facing = class_7718.method_45481(DIRECTIONS[exit].method_10153());
                    method_14917(level, class_2246.field_10481.method_9564()
                            .method_11657(class_2484.field_11505, facing), x, floorY, z, box);
                }
            }
        }
    }

    /**
     * Hanging lanterns in the centre of every corridor cell the layout marks
     * as lit.
     */
    private void lightCorridors(class_5281 level, class_3341 box, int originX, int originZ) {
        boolean[] lit = layout.lightCells();
        int offset = 2;
        for (int cz = 0; cz < layout.cells(); cz++) {
            for (int cx = 0; cx < layout.cells(); cx++) {
                // Core cells are skipped here because dressCore hangs its own taller lanterns over
                // every one of them.
                if (layout.isCore(cx, cz) || !lit[layout.cellIndex(cx, cz)]) {
                    continue;
                }
                hangLantern(level, box,
                        originX + LabyrinthLayout.cellOrigin(cx) + offset,
                        originZ + LabyrinthLayout.cellOrigin(cz) + offset,
                        LabyrinthLayout.LANTERN_HEIGHT, LabyrinthLayout.INTERIOR);
            }
        }
    }

    /** A lantern at {@code height} above the floor, hung on chain up to {@code ceiling}. */
    private void hangLantern(class_5281 level, class_3341 box, int x, int z, int height, int ceiling) {
        // The chain fills from just above the lantern up to one below the ceiling argument. With
        // height 3 and ceiling 5, the chain is at floorY+4 and the lantern at floorY+3.
        for (int y = height + 1; y < ceiling; y++) {
            method_14917(level, LabyrinthBlocks.CHAIN, x, floorY + y, z, box);
        }
        method_14917(level, LabyrinthBlocks.HANGING_LANTERN, x, floorY + height, z, box);
    }

    /**
     * The courtyard: a lantern over every core cell, a stepped dais in the
     * centre with the loot chest on top, and chiseled trim.
     */
    private void dressCore(class_5281 level, class_3341 box, class_5819 random,
                           int originX, int originZ, boolean[] mask) {
        int span = layout.span();
        int offset = 2;
        for (int cz = layout.coreMin(); cz <= layout.coreMax(); cz++) {
            for (int cx = layout.coreMin(); cx <= layout.coreMax(); cx++) {
                hangLantern(level, box,
                        originX + LabyrinthLayout.cellOrigin(cx) + offset,
                        originZ + LabyrinthLayout.cellOrigin(cz) + offset,
                        LabyrinthLayout.CHAMBER_LANTERN_HEIGHT, LabyrinthLayout.CHAMBER_HEIGHT);
            }
        }

        // inner and outer repeat the courtyard bounds from the carve. The centre is their
        // midpoint, half is the number of dais half-steps at the centre, and edge is the
        // courtyard's half-width.
        int inner = LabyrinthLayout.cellOrigin(layout.coreMin());
        int outer = LabyrinthLayout.cellOrigin(layout.coreMax()) + LabyrinthLayout.CORRIDOR - 1;
        int centreX = originX + (inner + outer) / 2;
        int centreZ = originZ + (inner + outer) / 2;
        int half = LabyrinthLayout.daisHalfSteps(0);
        int edge = (outer - inner) / 2;

        // The loop reaches one block past the courtyard on every side so that the ring of lip
        // columns can be trimmed too.
        for (int x = originX + inner - 1; x <= originX + outer + 1; x++) {
            for (int z = originZ + inner - 1; z <= originZ + outer + 1; z++) {
                int lx = x - originX;
                int lz = z - originZ;
                if (lx >= inner && lx <= outer && lz >= inner && lz <= outer) {
                    if (!mask[lx + lz * span]) {
                        // Solid cells inside the courtyard get a chiseled
                        // base and a chiseled band under the roof.
                        method_14917(level, LabyrinthBlocks.CHISELED, x, floorY, z, box);
                        // The band covers the two blocks just under the courtyard roof,
                        // CHAMBER_HEIGHT - 2 and CHAMBER_HEIGHT - 1 above the floor.
                        for (int y = floorY + LabyrinthLayout.CHAMBER_HEIGHT - 2; y <= floorY + LabyrinthLayout.CHAMBER_HEIGHT - 1; y++) {
                            method_14917(level, LabyrinthBlocks.CHISELED, x, y, z, box);
                        }
                        continue;
                    }
                    // r is the Chebyshev distance from the centre, so equal r values form square
                    // rings.
                    int r = Math.max(Math.abs(x - centreX), Math.abs(z - centreZ));
                    if (r == 5 || r == edge - 1) {
                        // Chiseled rings set into the floor
                        method_14917(level, LabyrinthBlocks.CHISELED, x, floorY - 1, z, box);
                    }
                    // Heights are counted in half-blocks: steps / 2 full courses, plus a slab when
                    // steps is odd. For example, 5 half-steps gives blocks at floorY and floorY+1
                    // and a slab at floorY+2.
                    int steps = LabyrinthLayout.daisHalfSteps(r);
                    int courses = steps / 2;
                    for (int h = 0; h < courses; h++) {
                        method_14917(level, r == 0 && h == courses - 1
                                ? LabyrinthBlocks.CHISELED
                                : LabyrinthBlocks.paved(x, z), x, floorY + h, z, box);
                    }
                    if (steps % 2 == 1) {
                        method_14917(level, LabyrinthBlocks.TREAD_SLAB, x, floorY + courses, z, box);
                    }
                } else {
                    // On the ring around the courtyard, the corridor ceiling block and the top lip
                    // course are swapped for chiseled trim.
                    method_14917(level, LabyrinthBlocks.CHISELED, x, floorY + LabyrinthLayout.INTERIOR, z, box);
                    method_14917(level, LabyrinthBlocks.CHISELED, x, floorY + LabyrinthLayout.CHAMBER_HEIGHT - 1, z, box);
                }
            }
        }

        // Standing lanterns on the four diagonals around the centre
        for (int dx = -2; dx <= 2; dx += 4) {
            for (int dz = -2; dz <= 2; dz += 4) {
                method_14917(level,
                        LabyrinthBlocks.STANDING_LANTERN,
                        centreX + dx, floorY + 1, centreZ + dz, box);
            }
        }

        // Loot chest on top of the dais
        method_14915(level, box, random, centreX, floorY + half / 2, centreZ, LOOT);
    }

    /**
     * Places the minotaur once, at the cell a fixed path distance from the entrance.
     */
    private void spawnGuardian(class_5281 level, class_3341 box, class_5819 random, int originX, int originZ) {
        if (spawnedGuardian) {
            return;
        }

        // The cell a fixed path distance in from the entrance
        int cell = layout.cellAtDistance(entranceCell, GUARDIAN_STEPS);
        int offset = 2;
        // Cell indices are row-major, so cell % cells is the column and cell / cells is the row.
        // With 11 cells, cell 27 is column 5, row 2.
        class_2338 pos = new class_2338(
                originX + LabyrinthLayout.cellOrigin(cell % layout.cells()) + offset,
                floorY,
                originZ + LabyrinthLayout.cellOrigin(cell / layout.cells()) + offset);

        // Only spawn while generating the area that contains the post
        if (!box.method_14662(pos)) {
            return;
        }

        // The flag is set before the entity is created, so a null result still counts as done and
        // is never retried.
        spawnedGuardian = true;
        MinotaurEntity minotaur = EntityRegistry.MINOTAUR.get().method_5883(level.method_8410());
        if (minotaur == null) {
            return;
        }

        // The bound box keeps the piece's x/z extent and top, but starts at floorY instead of the
        // piece's lower y.
        minotaur.bindToLabyrinth(new class_3341(
                this.field_15315.method_35415(), floorY, this.field_15315.method_35417(),
                this.field_15315.method_35418(), this.field_15315.method_35419(), this.field_15315.method_35420()));
        // The guardian is centred on the block with a random yaw.
        minotaur.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                random.method_43057() * 360.0F, 0);
        minotaur.method_5943(level, level.method_8404(pos), class_3730.field_16474, null);
        minotaur.method_5971();
        level.method_8649(minotaur);
    }
}

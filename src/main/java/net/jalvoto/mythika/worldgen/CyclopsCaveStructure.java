/*
 * Chooses where a cyclops cave goes for a chunk: it rolls a seed and a side, tries four horizontal
 * directions from the chunk's start column, and for each samples surface heights on a probe grid
 * to pick a mouth and a reach. The best candidate across all directions is kept, and one
 * CyclopsCavePiece is built from it, with a bounding box and the surface height above the cave's
 * far end. A chunk with no mouth above sea level, or with too poor a fit, produces nothing.
 */
package net.jalvoto.mythika.worldgen;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2902;
import net.minecraft.class_2919;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_6626;
import net.minecraft.class_7151;
import net.jalvoto.mythika.registry.StructureRegistry;

/**
 * Places a cyclops cave in a hillside, skipping chunks where the terrain
 * fits it poorly.
 */
public class CyclopsCaveStructure extends class_3195 {
    public static final MapCodec<CyclopsCaveStructure> CODEC = method_42699(CyclopsCaveStructure::new);

    /**
     * Extra blocks added above the tallest point when sizing the box.
     */
    private static final int HEADROOM = 6;

    public CyclopsCaveStructure(class_3195.class_7302 settings) {
        super(settings);
    }

    @Override
    protected Optional<class_3195.class_7150> method_38676(class_3195.class_7149 context) {
        class_2919 random = context.comp_566();
        // Seed and side are drawn once and shared by every direction tried, so candidates differ
        // only in facing and terrain.
        int seed = random.method_43054();
        int side = CyclopsCaveLayout.rollSide(random);

        class_1923 chunkPos = context.comp_568();
        int fromX = chunkPos.method_33940();
        int fromZ = chunkPos.method_33942();

        // Try all four directions and keep the best fit.
        Approach best = null;
        // Directions come from four consecutive horizontal indices starting at seed.
        for (int turn = 0; turn < 4; turn++) {
            Approach approach = solve(context, seed, side, fromX, fromZ,
                    class_2350.method_10139(seed + turn));
            if (approach != null && (best == null || approach.better(best))) {
                best = approach;
            }
        }
        // Rejects the chunk when no direction found a mouth above sea level or the best misfit is
        // over MAX_MISFIT.
        if (best == null || best.misfit() > CyclopsCaveLayout.MAX_MISFIT) {
            return Optional.empty();
        }
        class_2350 inward = best.inward();

        // The mouth lies mouthD blocks inward from the chunk start, on the axis with no sideways
        // shift.
        int mouthX = fromX + inward.method_10148() * best.mouthD();
        int mouthZ = fromZ + inward.method_10165() * best.mouthD();
        CyclopsCaveLayout layout = CyclopsCaveLayout.of(seed, side, best.reach());

        class_6626 builder = new class_6626();
        // Surface height above the far end of the cave, for the smoke hole.
        int skyY = context.comp_562().method_16397(
                mouthX + inward.method_10148() * best.reach(),
                mouthZ + inward.method_10165() * best.reach(),
                class_2902.class_2903.field_13194, context.comp_569(), context.comp_564());
        // The piece takes the mouth height as its floor height.
        builder.method_35462(new CyclopsCavePiece(
                caveBox(layout, best, mouthX, mouthZ),
                best.mouthY(), mouthX, mouthZ, skyY, inward, layout));

        return Optional.of(new class_3195.class_7150(
                new class_2338(mouthX, best.mouthY(), mouthZ), Either.right(builder)));
    }

    /** One candidate placement: facing, mouth offset and height, reach, fit and highest terrain. */
    private record Approach(class_2350 inward, int mouthD, int mouthY, int reach,
                            int misfit, int crest) {
        /** Lower misfit wins; ties go to the shorter reach. */
        boolean better(Approach other) {
            // For example misfit 2 beats misfit 3 whatever the reaches, and at misfit 3 each a
            // reach of 40 beats 48; a full tie is not better, so the earlier candidate is kept.
            return misfit != other.misfit
                    ? misfit < other.misfit
                    : reach < other.reach;
        }
    }

    /**
     * Samples the terrain along one direction and picks the best mouth
     * position and reach for it.
     */
    private Approach solve(class_3195.class_7149 context, int seed, int side,
                           int fromX, int fromZ, class_2350 inward) {
        class_2350 across = inward.method_10170();

        // Surface heights on a grid of probe columns.
        int width = CyclopsCaveLayout.probeWidth();
        int[] terrain = new int[CyclopsCaveLayout.probeDepth() * width];
        // Row i lies i * PROBE_D_STRIDE blocks inward and column j at probeP(j) across, stored row
        // by row as terrain[i * width + j].
        for (int i = 0; i < CyclopsCaveLayout.probeDepth(); i++) {
            for (int j = 0; j < width; j++) {
                int d = i * CyclopsCaveLayout.PROBE_D_STRIDE;
                int p = CyclopsCaveLayout.probeP(j);
                terrain[i * width + j] = context.comp_562().method_16397(
                        fromX + inward.method_10148() * d + across.method_10148() * p,
                        fromZ + inward.method_10165() * d + across.method_10165() * p,
                        class_2902.class_2903.field_13194, context.comp_569(), context.comp_564());
            }
        }

        Approach best = null;
        int seaLevel = context.comp_562().method_16398();
        for (int m = 0; m < CyclopsCaveLayout.MOUTH_TRIES; m++) {
            // Mouth try m takes the centre column (PROBE_HALF) of row m as the mouth height and m
            // * PROBE_D_STRIDE as its depth.
            int mouthY = terrain[m * width + CyclopsCaveLayout.PROBE_HALF];
            if (mouthY <= seaLevel + 1) {
                // The mouth must open above sea level.
                continue;
            }
            int reach = CyclopsCaveLayout.solveReach(seed, side, mouthY, terrain, m);
            int crest = mouthY;
            // crest is the highest sampled surface, never below the mouth, and later sets the top
            // of the box.
            for (int height : terrain) {
                crest = Math.max(crest, height);
            }
            Approach candidate = new Approach(inward, m * CyclopsCaveLayout.PROBE_D_STRIDE, mouthY,
                    reach, CyclopsCaveLayout.coverMisfit(seed, side, reach, mouthY, terrain, m), crest);
            if (best == null || candidate.better(best)) {
                best = candidate;
            }
        }
        // Null when the centre of every tried row is at or below sea level + 1.
        return best;
    }

    /** The box the cave piece may build in, from just outside the mouth to its far end. */
    private static class_3341 caveBox(CyclopsCaveLayout layout, Approach approach,
                                      int mouthX, int mouthZ) {
        class_2350 inward = approach.inward();
        class_2350 across = inward.method_10170();

        // Along the axis the box spans MIN_D to maxD and across it -HALF_P to HALF_P, the same
        // range hollowOut accepts.
        int far = layout.maxD();
        int near = CyclopsCaveLayout.MIN_D;
        int half = CyclopsCaveLayout.HALF_P;
        int x1 = mouthX + inward.method_10148() * near + across.method_10148() * -half;
        int z1 = mouthZ + inward.method_10165() * near + across.method_10165() * -half;
        int x2 = mouthX + inward.method_10148() * far + across.method_10148() * half;
        int z2 = mouthZ + inward.method_10165() * far + across.method_10165() * half;

        // The bottom is 4 below the mouth; the top is HEADROOM above the higher of the crest and
        // the chamber top, so a mouth of 70, a crest of 95 and a chamber height of 20 give 95 + 6
        // = 101.
        return class_3341.method_34390(
                new class_2338(x1, approach.mouthY() - 2 - 2, z1),
                new class_2338(x2, Math.max(approach.crest(), approach.mouthY() + CyclopsCaveLayout.CHAMBER_HEIGHT)
                        + HEADROOM, z2));
    }

    @Override
    public class_7151<?> method_41618() {
        return StructureRegistry.CYCLOPS_CAVE.get();
    }
}

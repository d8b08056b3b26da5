package net.jalvoto.mythika.worldgen;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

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
 * A square maze set below the surface, with an entrance piece of steps
 * leading out on the side whose ground fits the climb best.
 */
public class LabyrinthStructure extends class_3195 {
    public static final MapCodec<LabyrinthStructure> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_3195.method_42697(instance),
            Codec.intRange(5, 25).optionalFieldOf("cells", 11).forGetter(s -> s.cells)
    ).apply(instance, LabyrinthStructure::new));

    // Blocks of ground kept above the maze roof.
    private static final int COVER = 6;
    private static final int MAX_CLIMB = 48;

    private final int cells;

    public LabyrinthStructure(class_3195.class_7302 settings, int cells) {
        super(settings);
        this.cells = cells;
    }

    @Override
    protected Optional<class_3195.class_7150> method_38676(class_3195.class_7149 context) {
        class_2919 random = context.comp_566();
        LabyrinthLayout layout = LabyrinthLayout.generate(cells, random);
        int span = layout.span();
        class_1923 chunkPos = context.comp_568();
        int originX = chunkPos.method_8326();
        int originZ = chunkPos.method_8328();

        // Sink the floor so the roof stays under COVER blocks of ground, but
        // keep it clear of the bottom of the world.
        int floorY = method_41610(context, span, span) - COVER - LabyrinthLayout.CHAMBER_HEIGHT;
        floorY = Math.max(floorY, context.comp_569().method_31607() + 4);
        int ceilingY = floorY + LabyrinthLayout.CHAMBER_HEIGHT;

        // Pick the side with the smallest misfit, then the shortest climb.
        Approach best = null;
        for (class_2350 facing : class_2350.class_2353.field_11062) {
            Approach candidate = solveApproach(context, layout, originX, originZ, floorY, facing);
            if (best == null || candidate.better(best)) {
                best = candidate;
            }
        }

        // The entrance cell is the middle cell of the chosen side.
        int mid = cells / 2;
        class_2350 approach = best.outward();
        int entranceCell;
        if (approach.method_10166() == class_2350.class_2351.field_11051) {
            entranceCell = layout.cellIndex(mid, approach == class_2350.field_11043 ? 0 : cells - 1);
        } else {
            entranceCell = layout.cellIndex(approach == class_2350.field_11039 ? 0 : cells - 1, mid);
        }

        // The maze piece spans the full footprint, from under the floor up to the roof.
        class_3341 mazeFill = new class_3341(originX, floorY - 1, originZ, originX + span - 1, ceilingY, originZ + span - 1);

        class_6626 pieces = new class_6626();
        pieces.method_35462(new LabyrinthPiece(mazeFill, floorY, layout, entranceCell));
        pieces.method_35462(new LabyrinthEntrancePiece(
                entranceBox(best, floorY), floorY, best.mouth().method_10263(), best.mouth().method_10260(),
                approach, best.steps(), best.profile()));

        class_2338 correctedOrigin = new class_2338(originX + span / 2, floorY, originZ + span / 2);
        return Optional.of(new class_3195.class_7150(correctedOrigin, Either.right(pieces)));
    }

    /** One candidate side for the entrance. */
    private record Approach(class_2350 outward, class_2338 mouth, int steps, int misfit, int[] profile) {
        boolean better(Approach other) {
            return misfit != other.misfit ? misfit < other.misfit : steps < other.steps;
        }
    }

    /**
     * Samples the surface outward from one side's mouth and sizes the
     * entrance steps to it.
     */
    private Approach solveApproach(class_3195.class_7149 context, LabyrinthLayout layout,
                                   int originX, int originZ, int floorY, class_2350 outward) {
        class_2338 mouth = mouthOf(outward, layout, originX, originZ);

        // Surface heights along the approach, starting `guard` blocks out from the mouth.
        int guard = LabyrinthEntrancePiece.STAIR_BASE_D;
        int reach = 107;
        int[] ahead = new int[reach + 1];
        for (int i = 0; i <= reach; i++) {
            int d = guard + i;
            ahead[i] = context.comp_562().method_16397(
                    mouth.method_10263() + outward.method_10148() * d,
                    mouth.method_10260() + outward.method_10165() * d,
                    class_2902.class_2903.field_13194, context.comp_569(), context.comp_564());
        }
        int steps = LabyrinthLayout.solveEntranceSteps(floorY, ahead, MAX_CLIMB * 2);

        int[] profile = new int[steps + LabyrinthLayout.APRON + LabyrinthLayout.RAMP + 1];
        System.arraycopy(ahead, 0, profile, 0, profile.length);
        int misfit = LabyrinthLayout.entranceMisfit(floorY, ahead, steps);
        return new Approach(outward, mouth, steps, misfit, profile);
    }

    /** The entrance mouth: one block inside the maze edge, at the middle of the given side. */
    private class_2338 mouthOf(class_2350 outward, LabyrinthLayout layout, int originX, int originZ) {
        int span = layout.span();
        int edge = span - 1;
        int centre = span / 2;
        int depth = 1;
        return switch (outward) {
            case field_11043 -> new class_2338(originX + centre, 0, originZ + depth);
            case field_11035 -> new class_2338(originX + centre, 0, originZ + edge - depth);
            case field_11039 -> new class_2338(originX + depth, 0, originZ + centre);
            default -> new class_2338(originX + edge - depth, 0, originZ + centre);
        };
    }

    /**
     * Bounds of the entrance piece, from the mouth out along {@code outward}
     * to the end of the steps, widened six blocks to each side and tall
     * enough to clear the sampled ground.
     */
    private class_3341 entranceBox(Approach approach, int floorY) {
        class_2338 mouth = approach.mouth();
        int side = 6;
        int top = LabyrinthLayout.portalY(floorY, approach.steps()) + 10;
        for (int height : approach.profile()) {
            top = Math.max(top, height + 2);
        }
        class_2338 far = mouth.method_10079(approach.outward(),
                LabyrinthEntrancePiece.outwardExtent(approach.steps()));
        return class_3341.method_34390(
                new class_2338(mouth.method_10263(), floorY - 2, mouth.method_10260()),
                new class_2338(far.method_10263(), top, far.method_10260())
        ).method_59718(side, 0, side);
    }

    @Override
    public class_7151<?> method_41618() {
        return StructureRegistry.LABYRINTH.get();
    }
}

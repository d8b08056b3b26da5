/*
 * Stand-in for the game's path finder. A path steps block by block from the mob toward the target,
 * along whichever axis has further to go, stepping up one block or down a few where the ground
 * asks; the node maker judges every block the mob would stand in, and a blocked or forbidden
 * node ends the path there.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_13 {
    private static final int MAX_DROP = 3;

    private final class_8 nodeMaker;
    private final int maxVisitedNodes;

    public class_13(class_8 nodeMaker, int maxVisitedNodes) {
        this.nodeMaker = nodeMaker;
        this.maxVisitedNodes = maxVisitedNodes;
    }

    /** The path toward the target, or null where not even the first step is free. */
    public class_11 findPath(class_1308 mob, class_2338 target) {
        nodeMaker.init(mob);
        class_9316 context = new class_9316(mob.method_37908());
        int height = Math.max(1, (int) Math.ceil(mob.getType().height()));
        class_2338 at = mob.method_24515();
        List<class_2338> nodes = new ArrayList<>();
        nodes.add(at);
        while ((at.method_10263() != target.method_10263() || at.method_10260() != target.method_10260())
                && nodes.size() < maxVisitedNodes) {
            int dx = target.method_10263() - at.method_10263();
            int dz = target.method_10260() - at.method_10260();
            int x = at.method_10263() + (Math.abs(dx) >= Math.abs(dz) ? Integer.signum(dx) : 0);
            int z = at.method_10260() + (Math.abs(dx) >= Math.abs(dz) ? 0 : Integer.signum(dz));
            class_2338 next = landing(mob, context, x, at.method_10264(), z, height);
            if (next == null) {
                break;
            }
            nodes.add(next);
            at = next;
        }
        boolean reached = at.method_10263() == target.method_10263() && at.method_10260() == target.method_10260();
        return nodes.size() > 1 || reached ? new class_11(nodes, reached) : null;
    }

    /** Where the mob would stand in the column: level, one up, or dropped onto the ground below. */
    private class_2338 landing(class_1308 mob, class_9316 context, int x, int y, int z, int height) {
        if (!fits(mob, context, x, y, z, height)) {
            return fits(mob, context, x, y + 1, z, height) ? new class_2338(x, y + 1, z) : null;
        }
        int ground = y;
        while (ground > y - MAX_DROP && passable(mob, context, x, ground - 1, z)) {
            ground--;
        }
        return new class_2338(x, ground, z);
    }

    private boolean fits(class_1308 mob, class_9316 context, int x, int y, int z, int height) {
        for (int dy = 0; dy < height; dy++) {
            if (!passable(mob, context, x, y + dy, z)) {
                return false;
            }
        }
        return true;
    }

    private boolean passable(class_1308 mob, class_9316 context, int x, int y, int z) {
        class_7 type = nodeMaker.method_17(context, x, y, z);
        return type != class_7.field_22 && mob.getPathfindingPenalty(type) >= 0.0F;
    }
}

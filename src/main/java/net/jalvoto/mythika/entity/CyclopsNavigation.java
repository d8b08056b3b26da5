/*
 * Swaps the walking node evaluator for one that, depending on the cyclops's state, gives a
 * smashable block a fixed node type instead of evaluating it normally. The cyclops's living tick
 * then breaks whatever it walks into along that path.
 */
package net.jalvoto.mythika.entity;

import net.minecraft.class_13;
import net.minecraft.class_1308;
import net.minecraft.class_14;
import net.minecraft.class_1409;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_7;
import net.minecraft.class_9316;

/**
 * Navigation that lets a cyclops path through blocks it can smash, so it walks into them and
 * breaks them instead of routing around.
 */
public class CyclopsNavigation extends class_1409 {
    public CyclopsNavigation(class_1308 mob, class_1937 level) {
        super(mob, level);
    }

    @Override
    protected class_13 method_6336(int maxVisitedNodes) {
        // A new evaluator is built each time this factory runs and kept in the inherited field, so
        // the navigation and the path finder share it.
        this.field_6678 = new BreakableAwareEvaluator();
        this.field_6678.method_15(true);
        return new class_13(this.field_6678, maxVisitedNodes);
    }

    /** Treats smashable blocks as walkable while the cyclops has a target or is stuck and the game rule allows it. */
    private static class BreakableAwareEvaluator extends class_14 {
        @Override
        public class_7 method_17(class_9316 context, int x, int y, int z) {
            // This needs a cyclops that has a target or is stuck, the game rule field_19388 on,
            // and canSmash, which also requires the config switch. If any check fails, normal
            // evaluation runs.
            if (this.field_33 instanceof CyclopsEntity cyclops
                    && (cyclops.method_5968() != null || cyclops.isStuck())
                    && cyclops.method_37908().method_8450().method_8355(class_1928.field_19388)
                    && CyclopsEntity.canSmash(context.method_57623(new class_2338(x, y, z)))) {
                return class_7.field_7;
            }
            return super.method_17(context, x, y, z);
        }
    }
}

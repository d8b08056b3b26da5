/* Stand-in for the game's target-tracking goal: keeps a living target within follow range, and drops it on stop. */
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1405 extends class_1352 {
    protected final class_1308 mob;
    protected final boolean checkVisibility;

    protected class_1405(class_1308 mob, boolean checkVisibility) {
        this.mob = mob;
        this.checkVisibility = checkVisibility;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    protected double followRange() {
        class_1324 range = mob.method_5996(class_5134.field_23717);
        return range == null ? 16.0 : range.getValue();
    }

    @Override
    public boolean method_6266() {
        class_1309 target = mob.method_5968();
        return target != null && target.method_5805() && mob.method_5858(target) <= followRange() * followRange();
    }

    @Override
    public void method_6270() {
        mob.method_5980(null);
    }
}

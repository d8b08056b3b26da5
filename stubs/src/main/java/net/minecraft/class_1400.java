/*
 * Stand-in for the game's active target goal: the nearest living entity of a class within follow range (and in
 * sight), looked for on about one call in ten, at random.
 */
package net.minecraft;

import java.util.Comparator;

import org.jetbrains.annotations.Nullable;

public class class_1400<T extends class_1309> extends class_1405 {
    private static final int RECIPROCAL_CHANCE = 10;

    private final Class<T> targetClass;
    @Nullable
    private class_1309 candidate;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        super(mob, checkVisibility);
        this.targetClass = targetClass;
    }

    @Override
    public boolean method_6264() {
        if (mob.method_59922().method_43048(RECIPROCAL_CHANCE) != 0) {
            return false;
        }
        double range = followRange();
        candidate = mob.method_37908().method_8390(targetClass, mob.method_5829().method_1009(range, 4.0, range),
                        other -> other != mob && other.method_5805() && mob.method_5858(other) <= range * range
                                && (!checkVisibility || mob.method_5985().method_6369(other)))
                .stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
        return candidate != null;
    }

    @Override
    public void method_6269() {
        mob.method_5980(candidate);
    }
}

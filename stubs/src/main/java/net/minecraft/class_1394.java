/*
 * Stand-in for the game's wander goal: now and then (one tick in 120) walks to a random standing
 * spot within 10 blocks across and 7 up or down that passes the mob's walk-target check.
 */
package net.minecraft;

import java.util.EnumSet;

import org.jetbrains.annotations.Nullable;

public class class_1394 extends class_1352 {
    private static final int CHANCE = 120;
    private static final int RANGE = 10;
    private static final int VERTICAL = 7;
    private static final int TRIES = 10;

    private final class_1314 mob;
    private final double speed;
    @Nullable
    private class_2338 target;

    public class_1394(class_1314 mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        method_6265(EnumSet.of(class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        if (mob.method_59922().method_43048(CHANCE) != 0) {
            return false;
        }
        target = pick();
        return target != null;
    }

    @Override
    public boolean method_6266() {
        return !mob.method_5942().method_6357();
    }

    @Override
    public void method_6269() {
        mob.method_5942().method_6337(target.method_10263() + 0.5, target.method_10264(), target.method_10260() + 0.5, speed);
    }

    @Override
    public void method_6270() {
        mob.method_5942().method_6340();
    }

    @Nullable
    private class_2338 pick() {
        class_5819 random = mob.method_59922();
        class_2338 origin = mob.method_24515();
        for (int i = 0; i < TRIES; i++) {
            class_2338 spot = stand(origin.method_10069(random.method_43048(2 * RANGE + 1) - RANGE,
                    random.method_43048(2 * VERTICAL + 1) - VERTICAL, random.method_43048(2 * RANGE + 1) - RANGE));
            if (spot != null && mob.method_18407(spot)) {
                return spot;
            }
        }
        return null;
    }

    /** The spot moved up out of the ground, then down onto it; null where neither is found nearby. */
    @Nullable
    private class_2338 stand(class_2338 spot) {
        class_1937 world = mob.method_37908();
        for (int i = 0; world.method_8320(spot).method_51366(); i++) {
            if (i == 2 * VERTICAL) return null;
            spot = spot.method_10084();
        }
        for (int i = 0; !world.method_8320(spot.method_10074()).method_51366(); i++) {
            if (i == 2 * VERTICAL) return null;
            spot = spot.method_10074();
        }
        return spot;
    }
}

/* Stand-in for the game's visibility cache: line of sight from eye to eye, blocked by colliding blocks. */
package net.minecraft;

public class class_1413 {
    private static final double STEP = 0.1;

    private final class_1308 mob;

    public class_1413(class_1308 mob) {
        this.mob = mob;
    }

    /**
     * Unlike the game's cache, nothing is kept between calls, so each call walks the ray again in
     * steps of 0.1 blocks.
     */
    public boolean method_6369(class_1297 entity) {
        class_243 from = new class_243(mob.method_23317(), mob.method_23320(), mob.method_23321());
        class_243 to = new class_243(entity.method_23317(), entity.method_23320(), entity.method_23321());
        class_243 along = to.method_1020(from);
        int steps = (int) Math.ceil(along.length() / STEP);
        class_1937 world = mob.method_37908();
        for (int i = 1; i < steps; i++) {
            class_243 at = from.method_1019(along.method_1021((double) i / steps));
            class_2338 pos = class_2338.method_49638(at);
            if (at.field_1351 - pos.method_10264() < world.method_8320(pos).method_26220(world, pos).height()) {
                return false;
            }
        }
        return true;
    }
}

/* Stand-in for the game's hostile monster: hostile sounds, attack damage, and the dark spawn rule. */
package net.minecraft;

public class class_1588 extends class_1314 {
    public class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26918() {
        return createMobAttributes().add(class_5134.field_23721);
    }

    /** Spawns in the dark (light no higher than a roll of 0 to 7) on a solid floor. */
    public static boolean method_20680(class_1299<? extends class_1588> type, class_5425 world, class_3730 reason,
                                       class_2338 pos, class_5819 random) {
        class_2338 below = pos.method_10074();
        return world.method_22335(pos, 0) <= random.method_43048(8)
                && world.method_8320(below).method_26206(world, below, class_2350.field_11036);
    }

    @Override
    public class_3419 method_5634() {
        return class_3419.HOSTILE;
    }
}

/* Stand-in for the game's spawn locations: on the ground, a solid floor below and room to stand. */
package net.minecraft;

public final class class_9169 {
    public static final class_9168 field_48745 = new class_9168() {
        @Override
        public boolean isSpawnPositionOk(class_4538 world, class_2338 pos, class_1299<?> type) {
            class_2338 below = pos.method_10074();
            return world.method_8320(below).method_26206(world, below, class_2350.field_11036)
                    && !world.method_8320(pos).method_51366() && !world.method_8320(pos.method_10084()).method_51366();
        }

        @Override
        public String toString() {
            return "on_ground";
        }
    };

    private class_9169() {
    }
}

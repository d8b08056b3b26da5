/* Stand-in for the game's heightmaps: which blocks count as the surface. */
package net.minecraft;

import java.util.function.Predicate;

public final class class_2902 {
    private class_2902() {
    }

    public enum class_2903 {
        /** The top block that blocks motion or holds fluid. */
        field_13203("motion_blocking", state -> state.method_51366() || !state.method_26227().method_15769()),
        /** The top block that is not air, as world generation sees it. */
        field_13194("world_surface_wg", state -> !state.method_26215());

        private final String name;
        private final Predicate<class_2680> counts;

        class_2903(String name, Predicate<class_2680> counts) {
            this.name = name;
            this.counts = counts;
        }

        @Override
        public String toString() {
            return name;
        }

        public boolean counts(class_2680 state) {
            return counts.test(state);
        }
    }
}

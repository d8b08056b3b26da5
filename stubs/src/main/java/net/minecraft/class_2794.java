/* Stand-in for the game's chunk generator: surface heights from a function of x and z, and a sea level. */
package net.minecraft;

import java.util.function.IntBinaryOperator;

public class class_2794 {
    private final IntBinaryOperator surface;
    private final int seaLevel;

    /** {@code surface} gives, for a column, the y just above its top block. */
    public class_2794(IntBinaryOperator surface, int seaLevel) {
        this.surface = surface;
        this.seaLevel = seaLevel;
    }

    public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noise) {
        return surface.applyAsInt(x, z);
    }

    public int method_16398() {
        return seaLevel;
    }
}

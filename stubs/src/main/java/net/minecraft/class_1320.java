/* Stand-in for the game's entity attribute: a name, a fallback value and the range values are clamped to. */
package net.minecraft;

public final class class_1320 {
    private final String name;
    private final double fallback;
    private final double min;
    private final double max;

    public class_1320(String name, double fallback, double min, double max) {
        this.name = name;
        this.fallback = fallback;
        this.min = min;
        this.max = max;
    }

    public double fallback() {
        return fallback;
    }

    public double clamp(double value) {
        return class_3532.method_15350(value, min, max);
    }

    @Override
    public String toString() {
        return name;
    }
}

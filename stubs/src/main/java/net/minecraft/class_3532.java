/* Stand-in for the game's math helper: floors, clamps, trigonometry in floats, lerp and angle steps. */
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    public static int method_15384(double value) {
        return (int) Math.ceil(value);
    }

    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15374(float radians) {
        return (float) Math.sin(radians);
    }

    public static float method_15362(float radians) {
        return (float) Math.cos(radians);
    }

    public static double method_15349(double y, double x) {
        return Math.atan2(y, x);
    }

    /** Linear interpolation: start at delta 0, end at delta 1. */
    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** Wraps degrees into [-180, 180). */
    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }

    /** Turns {@code from} toward {@code to} by at most {@code step} degrees, the short way round. */
    public static float method_15388(float from, float to, float step) {
        float difference = wrapDegrees(to - from);
        return from + method_15363(difference, -Math.abs(step), Math.abs(step));
    }
}

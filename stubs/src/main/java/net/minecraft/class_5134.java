/* Stand-in for the game's entity attributes: the ones this mod sets or reads. */
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = of("max_health", 20.0, 1.0, 1024.0);
    public static final class_6880<class_1320> field_23721 = of("attack_damage", 2.0, 0.0, 2048.0);
    public static final class_6880<class_1320> field_23722 = of("attack_knockback", 0.0, 0.0, 5.0);
    public static final class_6880<class_1320> field_23719 = of("movement_speed", 0.7, 0.0, 1024.0);
    public static final class_6880<class_1320> field_23718 = of("knockback_resistance", 0.0, 0.0, 1.0);
    public static final class_6880<class_1320> field_23717 = of("follow_range", 32.0, 0.0, 2048.0);
    public static final class_6880<class_1320> field_47761 = of("step_height", 0.6, 0.0, 10.0);

    private class_5134() {
    }

    /**
     * Wraps the attribute unregistered, unlike the game, which registers each in the attribute
     * registry.
     */
    private static class_6880<class_1320> of(String name, double fallback, double min, double max) {
        return new class_6880<>(new class_1320(name, fallback, min, max));
    }
}

/* Stand-in for the game's particle types: the ones this mod spawns, named after their fields. */
package net.minecraft;

public final class class_2398 {
    public static final class_2396<class_2388> field_11217 = new class_2396<>("particle_11217");
    public static final class_2400 field_11203 = new class_2400("particle_11203");
    public static final class_2400 field_11207 = new class_2400("particle_11207");
    public static final class_2400 field_11224 = new class_2400("particle_11224");

    private class_2398() {
    }
}

/* Stand-in for the game's shared block-state properties: the ones this mod sets. */
package net.minecraft;

public final class class_2741 {
    public static final class_2769<Boolean> field_16561 = new class_2769<>("hanging", Boolean.class);
    public static final class_2769<class_2771> field_12485 = new class_2769<>("type", class_2771.class);
    public static final class_2769<Boolean> field_12548 = new class_2769<>("lit", Boolean.class);
    public static final class_2769<Boolean> field_17394 = new class_2769<>("signal_fire", Boolean.class);

    private class_2741() {
    }
}

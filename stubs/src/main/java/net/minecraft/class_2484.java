/* Stand-in for the game's skull block, turned in sixteen steps. */
package net.minecraft;

public class class_2484 extends class_2248 {
    public static final class_2769<Integer> field_11505 = new class_2769<>("rotation", Integer.class);

    public class_2484(String id) {
        super(id, Settings.shaped(0.5).property(field_11505, 0));
    }
}

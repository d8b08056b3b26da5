/* Stand-in for the game's pointed dripstone: which way it points and how thick this part is. */
package net.minecraft;

public class class_5689 extends class_2248 {
    public static final class_2769<class_2350> field_28050 = new class_2769<>("vertical_direction", class_2350.class);
    public static final class_2769<class_5691> field_28051 = new class_2769<>("thickness", class_5691.class);

    public class_5689(String id) {
        super(id, Settings.shaped(1.0).property(field_28050, class_2350.field_11036).property(field_28051, class_5691.field_28065));
    }
}

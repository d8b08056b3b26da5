/* Stand-in for the game's pillar block: logs and bone blocks with an axis. */
package net.minecraft;

public class class_2465 extends class_2248 {
    public static final class_2769<class_2350.class_2351> field_11459 = new class_2769<>("axis", class_2350.class_2351.class);

    public class_2465(String id) {
        super(id, Settings.solid().property(field_11459, class_2350.class_2351.field_11052));
    }
}

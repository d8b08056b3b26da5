/* Stand-in for the game's wall block: a post flag and a shape toward each side. */
package net.minecraft;

public class class_2544 extends class_2248 {
    public static final class_2769<Boolean> field_11717 = new class_2769<>("up", Boolean.class);
    public static final class_2769<class_4778> field_22156 = new class_2769<>("east", class_4778.class);
    public static final class_2769<class_4778> field_22157 = new class_2769<>("north", class_4778.class);
    public static final class_2769<class_4778> field_22158 = new class_2769<>("south", class_4778.class);
    public static final class_2769<class_4778> field_22159 = new class_2769<>("west", class_4778.class);

    public class_2544(String id) {
        // Unlike the game's wall, no waterlogged property is declared, so setting or reading one
        // here throws.
        super(id, Settings.shaped(1.5).property(field_11717, true).property(field_22156, class_4778.NONE)
                .property(field_22157, class_4778.NONE).property(field_22158, class_4778.NONE).property(field_22159, class_4778.NONE));
    }
}

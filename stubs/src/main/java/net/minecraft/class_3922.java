/* Stand-in for the game's campfire: lit by default, burning while lit. */
package net.minecraft;

public class class_3922 extends class_2248 {
    public static final class_2769<Boolean> field_17352 = class_2741.field_12548;
    public static final class_2769<Boolean> field_17353 = class_2741.field_17394;
    public static final class_2769<Boolean> field_17354 = new class_2769<>("waterlogged", Boolean.class);
    public static final class_2769<class_2350> field_17564 = new class_2769<>("facing", class_2350.class);

    public class_3922(String id) {
        super(id, Settings.shaped(0.4375).property(field_17352, true).property(field_17353, false)
                .property(field_17354, false).property(field_17564, class_2350.field_11043));
    }

    /**
     * Checks the block class, where the game checks the campfires block tag instead.
     */
    public static boolean method_23896(class_2680 state) {
        return state.method_26204() instanceof class_3922 && state.method_11654(field_17352);
    }

    @Override
    protected boolean burns(class_2680 state) {
        return state.method_11654(field_17352);
    }
}

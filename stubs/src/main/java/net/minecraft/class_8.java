/*
 * Stand-in for the game's path node maker: the base of the navigation's node makers, which judge
 * one block at a time for the mob they plan for.
 */
package net.minecraft;

public abstract class class_8 {
    protected class_1308 field_33;

    /** Whether standing in the state burns. */
    public static boolean method_57082(class_2680 state) {
        return state.method_26204().burns(state);
    }

    public void init(class_1308 mob) {
        this.field_33 = mob;
    }

    /** Doors are not modelled here, so whether it may pass open ones changes nothing. */
    public void method_15(boolean canEnterOpenDoors) {
    }

    /** The node type of the block at the given position. */
    public abstract class_7 method_17(class_9316 context, int x, int y, int z);
}

/*
 * Stand-in for the game's land path node maker: a colliding block is blocked, fluid is water, a
 * burning block is fire and a block beside one is near fire; anything else is open.
 */
package net.minecraft;

public class class_14 extends class_8 {
    @Override
    public class_7 method_17(class_9316 context, int x, int y, int z) {
        class_2338 pos = new class_2338(x, y, z);
        class_2680 state = context.method_57623(pos);
        if (state.method_51366()) {
            return class_7.field_22;
        }
        if (!state.method_26227().method_15769()) {
            return class_7.field_18;
        }
        if (method_57082(state)) {
            return class_7.field_3;
        }
        for (class_2350 side : class_2350.class_2353.field_11062) {
            if (method_57082(context.method_57623(pos.method_10079(side, 1)))) {
                return class_7.field_9;
            }
        }
        return class_7.field_7;
    }
}

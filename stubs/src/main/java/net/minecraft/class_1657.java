/* Stand-in for the game's player: a living entity without AI. */
package net.minecraft;

public class class_1657 extends class_1309 {
    public class_1657(class_1937 world) {
        super(class_1299.PLAYER, world);
    }

    @Override
    public class_3419 method_5634() {
        return class_3419.PLAYERS;
    }
}

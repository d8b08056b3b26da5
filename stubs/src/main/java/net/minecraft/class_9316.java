/* Stand-in for the game's path context: the world a path is planned in. */
package net.minecraft;

public class class_9316 {
    private final class_1937 world;

    public class_9316(class_1937 world) {
        this.world = world;
    }

    public class_2680 method_57623(class_2338 pos) {
        return world.method_8320(pos);
    }
}

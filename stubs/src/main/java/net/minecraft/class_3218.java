/* Stand-in for the game's server world: the world entities act in, and where structures are written. */
package net.minecraft;

public class class_3218 extends class_1937 implements class_5281 {
    public class_3218() {
        super(false);
    }

    @Override
    public class_3218 method_8410() {
        return this;
    }

    @Override
    public class_1266 method_8404(class_2338 pos) {
        return new class_1266(method_8510());
    }

    public int method_14199(class_2394 effect, double x, double y, double z, int count,
                            double dx, double dy, double dz, double speed) {
        addParticles(effect, x, y, z, count);
        return count;
    }
}

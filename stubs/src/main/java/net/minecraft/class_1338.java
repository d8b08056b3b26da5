/* Stand-in for the game's flee goal; inert here. */
package net.minecraft;

public class class_1338<T extends class_1309> extends class_1352 {
    public class_1338(class_1314 mob, Class<T> fleeFrom, float distance, double slowSpeed, double fastSpeed) {
    }

    @Override
    public boolean method_6264() {
        return false;
    }
}

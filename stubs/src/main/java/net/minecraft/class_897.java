/* Stand-in for the game's entity renderer: its shadow radius, and the frame it draws. */
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
    }

    public float getShadowRadius() {
        return field_4673;
    }

    public abstract void render(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light);
}

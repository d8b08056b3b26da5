/* Stand-in for the game's camera: pitch and yaw, set from the focused entity on each update. */
package net.minecraft;

public class class_4184 {
    private float field_18717;
    private float field_18718;

    public void method_19321(class_1922 area, class_1297 focused, boolean thirdPerson, boolean inverseView, float tickDelta) {
        method_19325(focused.getYaw(), focused.getPitch());
    }

    protected void method_19325(float yaw, float pitch) {
        this.field_18718 = yaw;
        this.field_18717 = pitch;
    }
}

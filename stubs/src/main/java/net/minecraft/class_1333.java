/* Stand-in for the game's look control: turns the head toward a spot or an entity's eyes, limited per tick. */
package net.minecraft;

/**
 * A look order holds for one tick against the game's two, and the head is not kept within the
 * mob's maximum turn from its body.
 */
public class class_1333 {
    private final class_1308 mob;
    private boolean looking;
    private double x;
    private double y;
    private double z;
    private float maxYaw;
    private float maxPitch;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    public void method_20248(double x, double y, double z) {
        lookAt(x, y, z, 10.0F, mob.method_5978());
    }

    public void method_6226(class_1297 entity, float maxYaw, float maxPitch) {
        lookAt(entity.method_23317(), entity.method_23320(), entity.method_23321(), maxYaw, maxPitch);
    }

    private void lookAt(double x, double y, double z, float maxYaw, float maxPitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.maxYaw = maxYaw;
        this.maxPitch = maxPitch;
        this.looking = true;
    }

    public void tick() {
        if (!looking) {
            mob.headYaw = class_3532.method_15388(mob.headYaw, mob.field_6283, 10.0F);
            return;
        }
        looking = false;
        double dx = x - mob.method_23317();
        double dy = y - mob.method_23320();
        double dz = z - mob.method_23321();
        double flat = Math.sqrt(dx * dx + dz * dz);
        if (flat > 1.0E-5) {
            mob.headYaw = class_3532.method_15388(mob.headYaw, (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F, maxYaw);
        }
        mob.setPitch(class_3532.method_15388(mob.getPitch(), (float) -Math.toDegrees(Math.atan2(dy, flat)), maxPitch));
    }
}

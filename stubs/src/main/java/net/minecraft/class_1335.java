/*
 * Stand-in for the game's move control: told each tick where to go, it turns the mob toward the
 * spot and sets its forward speed; jumps when the spot is higher than a step and close. Without a
 * new order the mob stops.
 */
package net.minecraft;

public class class_1335 {
    private static final float MAX_TURN = 90.0F;

    private final class_1308 mob;
    private boolean moving;
    private double targetX;
    private double targetY;
    private double targetZ;
    private double speed;

    public class_1335(class_1308 mob) {
        this.mob = mob;
    }

    public void method_6239(double x, double y, double z, double speed) {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.speed = speed;
        this.moving = true;
    }

    public void tick() {
        if (!moving) {
            mob.method_5930(0.0F);
            return;
        }
        moving = false;
        double dx = targetX - mob.method_23317();
        double dy = targetY - mob.method_23318();
        double dz = targetZ - mob.method_23321();
        if (dx * dx + dz * dz < 2.5E-7) {
            mob.method_5930(0.0F);
            return;
        }
        float wanted = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float yaw = class_3532.method_15388(mob.getYaw(), wanted, MAX_TURN);
        mob.method_36456(yaw);
        mob.field_6283 = yaw;
        mob.method_5930((float) (speed * mob.method_45325(class_5134.field_23719)));
        if (dy > mob.method_49476() && dx * dx + dz * dz < Math.max(1.0, mob.getType().width() * mob.getType().width())
                && mob.method_24828()) {
            mob.method_6043();
        }
    }
}

/*
 * Stand-in for the game's entity: a position with a box sized by its type, velocity, yaw and pitch,
 * an age, a seeded random source and UUID, tracked data, and movement that stops at colliding
 * blocks (climbing up to its step height) and reports a horizontal collision.
 */
package net.minecraft;

import java.util.List;
import java.util.UUID;

public class class_1297 {
    private static final double EPSILON = 1.0E-7;

    private final class_1299<?> type;
    private final class_1937 world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private class_238 box;
    private class_243 velocity = class_243.field_1353;
    private boolean onGround;
    private boolean removed;
    private final UUID uuid;

    public int field_6012;
    protected final class_5819 field_5974;
    protected final class_2945 field_6011;
    public boolean field_5976;
    public boolean field_6037;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        // The random source and UUID come from the world's entity seed, so runs repeat; the game
        // seeds each entity's random freely and sets version-4 UUID bits, which these UUIDs lack.
        this.field_5974 = class_5819.create(world.nextEntitySeed());
        this.uuid = new UUID(((long) field_5974.method_43054() << 32) ^ field_5974.method_43054(),
                ((long) field_5974.method_43054() << 32) ^ field_5974.method_43054());
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.build();
        setPosition(0.0, 0.0, 0.0);
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    public class_1299<?> getType() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_5819 method_59922() {
        return field_5974;
    }

    // === position ===

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_23320() {
        return y + type.eyeHeight();
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        double half = type.width() / 2.0;
        this.box = new class_238(x - half, y, z - half, x + half, y + type.height(), z + half);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        method_36456(yaw);
        setPitch(pitch);
    }

    public float getYaw() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = class_3532.method_15363(pitch, -90.0F, 90.0F);
    }

    public class_238 method_5829() {
        return box;
    }

    public double method_5707(class_243 pos) {
        return method_19538().method_1025(pos);
    }

    public double method_5858(class_1297 other) {
        return method_5707(other.method_19538());
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    // === motion ===

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        method_18799(new class_243(x, y, z));
    }

    public boolean method_24828() {
        return onGround;
    }

    public float method_49476() {
        return 0.0F;
    }

    /** Moves by the given offset as far as blocks allow, stepping up where the step height reaches. */
    public void move(class_243 movement) {
        // Only block boxes from world.collisions stop the move; the game's move also handles
        // entity and world-border collisions, movement type, fall distance and step sounds, which
        // this stub leaves out.
        List<class_238> solids = world.collisions(stretch(box, movement).method_1009(0.0, method_49476(), 0.0));
        class_238 moved = clipAll(box, movement, solids);
        double wantedX = movement.field_1352;
        double wantedZ = movement.field_1350;
        double doneX = moved.field_1323 - box.field_1323;
        double doneZ = moved.field_1321 - box.field_1321;
        boolean blockedBelow = movement.field_1351 < 0 && moved.field_1322 - box.field_1322 > movement.field_1351 + EPSILON;
        if ((Math.abs(doneX - wantedX) > EPSILON || Math.abs(doneZ - wantedZ) > EPSILON)
                && (onGround || blockedBelow) && method_49476() > 0.0F) {
            class_238 raised = box.method_989(0.0, clip(1, box, method_49476(), solids), 0.0);
            class_238 stepped = clipAll(raised, new class_243(wantedX, 0.0, wantedZ), solids);
            stepped = stepped.method_989(0.0, clip(1, stepped, -method_49476() - Math.max(0.0, -movement.field_1351), solids), 0.0);
            double steppedX = stepped.field_1323 - box.field_1323;
            double steppedZ = stepped.field_1321 - box.field_1321;
            if (steppedX * steppedX + steppedZ * steppedZ > doneX * doneX + doneZ * doneZ + EPSILON) {
                moved = stepped;
                doneX = steppedX;
                doneZ = steppedZ;
                blockedBelow = true;
            }
        }
        double doneY = moved.field_1322 - box.field_1322;
        setPosition((moved.field_1323 + moved.field_1320) / 2.0, moved.field_1322, (moved.field_1321 + moved.field_1324) / 2.0);
        boolean blockedX = Math.abs(doneX - wantedX) > EPSILON;
        boolean blockedZ = Math.abs(doneZ - wantedZ) > EPSILON;
        boolean blockedY = Math.abs(doneY - movement.field_1351) > EPSILON && !(blockedBelow && doneY > 0);
        field_5976 = blockedX || blockedZ;
        onGround = movement.field_1351 < 0 && (blockedY || blockedBelow);
        velocity = new class_243(blockedX ? 0.0 : velocity.field_1352, blockedY || onGround ? 0.0 : velocity.field_1351,
                blockedZ ? 0.0 : velocity.field_1350);
    }

    private static class_238 stretch(class_238 box, class_243 by) {
        return new class_238(Math.min(box.field_1323, box.field_1323 + by.field_1352), Math.min(box.field_1322, box.field_1322 + by.field_1351),
                Math.min(box.field_1321, box.field_1321 + by.field_1350), Math.max(box.field_1320, box.field_1320 + by.field_1352),
                Math.max(box.field_1325, box.field_1325 + by.field_1351), Math.max(box.field_1324, box.field_1324 + by.field_1350));
    }

    private static class_238 clipAll(class_238 box, class_243 movement, List<class_238> solids) {
        // Axes are clipped in a fixed y, x, z order; the game clips z before x when the z movement
        // is the larger, so diagonal moves against corners can end differently.
        class_238 moved = box.method_989(0.0, clip(1, box, movement.field_1351, solids), 0.0);
        moved = moved.method_989(clip(0, moved, movement.field_1352, solids), 0.0, 0.0);
        return moved.method_989(0.0, 0.0, clip(2, moved, movement.field_1350, solids));
    }

    /** How far the box may move along the axis (0 x, 1 y, 2 z) before touching a solid box. */
    private static double clip(int axis, class_238 box, double distance, List<class_238> solids) {
        for (class_238 solid : solids) {
            if (!overlaps(axis == 0 ? 1 : 0, box, solid) || !overlaps(axis == 2 ? 1 : 2, box, solid)) {
                continue;
            }
            if (distance > 0 && min(axis, solid) >= max(axis, box) - EPSILON) {
                distance = Math.min(distance, min(axis, solid) - max(axis, box));
            } else if (distance < 0 && max(axis, solid) <= min(axis, box) + EPSILON) {
                distance = Math.max(distance, max(axis, solid) - min(axis, box));
            }
        }
        return distance;
    }

    private static boolean overlaps(int axis, class_238 a, class_238 b) {
        return min(axis, a) < max(axis, b) - EPSILON && max(axis, a) > min(axis, b) + EPSILON;
    }

    private static double min(int axis, class_238 box) {
        return axis == 0 ? box.field_1323 : axis == 1 ? box.field_1322 : box.field_1321;
    }

    private static double max(int axis, class_238 box) {
        return axis == 0 ? box.field_1320 : axis == 1 ? box.field_1325 : box.field_1324;
    }

    public boolean method_5799() {
        for (class_2338 pos : class_2338.method_10094(class_3532.method_15357(box.field_1323), class_3532.method_15357(box.field_1322),
                class_3532.method_15357(box.field_1321), class_3532.method_15357(box.field_1320 - EPSILON),
                class_3532.method_15357(box.field_1325 - EPSILON), class_3532.method_15357(box.field_1324 - EPSILON))) {
            // Any non-empty fluid in the box counts here, lava too, and it is checked anew on each
            // call; the game reports only water, from a flag it updates each tick.
            if (!world.method_8320(pos).method_26227().method_15769()) {
                return true;
            }
        }
        return false;
    }

    // === life ===

    public void method_5773() {
        // Ticking only raises the age here; the game's base tick also updates fluid, fire and
        // other entity state.
        field_6012++;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public class_8109 method_48923() {
        return world.getDamageSources();
    }

    public void method_5711(byte status) {
    }

    public class_3419 method_5634() {
        return class_3419.NEUTRAL;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.method_43128(null, x, y, z, sound, method_5634(), volume, pitch);
    }

    protected void method_5712(class_2338 pos, class_2680 state) {
    }

    public void method_5652(class_2487 nbt) {
    }

    public void method_5749(class_2487 nbt) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + type + " at " + x + ", " + y + ", " + z + "]";
    }
}

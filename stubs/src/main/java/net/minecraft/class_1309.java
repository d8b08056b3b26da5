/*
 * Stand-in for the game's living entity: attributes from the default attribute registry, health,
 * damage and death, the last attacker, knockback scaled by resistance, jumping, and travel: walking
 * by the game's rule from its forward speed, simple gravity and ground friction.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps health, attributes and ground walking, but has none of the game's armour, status effects,
 * swimming, flying or damage cooldown, so every hit lands in full.
 */
public class class_1309 extends class_1297 {
    /** Velocity gained per tick on ordinary ground, times the square of the forward speed. */
    private static final double WALK_GAIN = 0.98;
    private static final double ORDINARY_SLIPPERINESS_CUBED = 0.216;
    private static final double GRAVITY = 0.08;
    private static final double JUMP_VELOCITY = 0.42;

    private final Map<class_6880<class_1320>, class_1324> attributes = new LinkedHashMap<>();
    private float health;
    @Nullable
    private class_1309 attacker;
    private int lastAttackedTime;
    private float forwardSpeed;

    public float field_6283;
    public float headYaw;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = class_5135.get(type);
        if (defaults == null) {
            throw new IllegalStateException("No default attributes for " + type);
        }
        defaults.bases().forEach((attribute, base) -> attributes.put(attribute, new class_1324(attribute.comp_349(), base)));
        this.health = getMaxHealth();
    }

    public static class_5132.class_5133 createLivingAttributes() {
        return new class_5132.class_5133().add(class_5134.field_23716).add(class_5134.field_23719)
                .add(class_5134.field_23718).add(class_5134.field_47761);
    }

    // === attributes and health ===

    @Nullable
    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    public double method_45325(class_6880<class_1320> attribute) {
        class_1324 instance = method_5996(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.comp_349() + " on " + getType());
        }
        return instance.getValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = class_3532.method_15363(health, 0.0F, getMaxHealth());
    }

    public float getMaxHealth() {
        return (float) method_45325(class_5134.field_23716);
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0F;
    }

    // === damage ===

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().field_9236 || !method_5805()) {
            return false;
        }
        if (source.method_5529() instanceof class_1309 living) {
            attacker = living;
            lastAttackedTime = field_6012;
        }
        setHealth(health - amount);
        class_3414 sound = health > 0.0F ? method_6011(source) : method_6002();
        if (sound != null) {
            method_5783(sound, method_6107(), method_6017());
        }
        if (health <= 0.0F) {
            // A lethal hit discards the entity at once, where the game runs its death logic and
            // removes the body only after a 20-tick death animation.
            discard();
        }
        return true;
    }

    @Nullable
    public class_1309 getAttacker() {
        return attacker;
    }

    public int getLastAttackedTime() {
        return lastAttackedTime;
    }

    @Nullable
    protected class_3414 method_6011(class_1282 source) {
        return null;
    }

    @Nullable
    protected class_3414 method_6002() {
        return null;
    }

    protected float method_6107() {
        return 1.0F;
    }

    public float method_6017() {
        return 1.0F + (field_5974.method_43057() - field_5974.method_43057()) * 0.2F;
    }

    /** Pushes the entity away from the direction (x, z), by the strength left after its resistance. */
    public void method_6005(double strength, double x, double z) {
        class_1324 resistance = method_5996(class_5134.field_23718);
        strength *= 1.0 - (resistance == null ? 0.0 : resistance.getValue());
        if (strength <= 0.0 || x * x + z * z < 1.0E-5) {
            return;
        }
        class_243 push = new class_243(x, 0.0, z).method_1029().method_1021(strength);
        class_243 velocity = method_18798();
        // Vertical velocity is left as it was, whereas the game, for an entity on ground, also
        // sets it to min(0.4, vy / 2 + strength).
        method_18800(velocity.field_1352 / 2.0 - push.field_1352, velocity.field_1351, velocity.field_1350 / 2.0 - push.field_1350);
        field_6037 = true;
    }

    // === movement ===

    public void method_6043() {
        class_243 velocity = method_18798();
        method_18800(velocity.field_1352, JUMP_VELOCITY, velocity.field_1350);
    }

    @Override
    public float method_49476() {
        class_1324 step = method_5996(class_5134.field_47761);
        return step == null ? 0.6F : (float) step.getValue();
    }

    public float getForwardSpeed() {
        return forwardSpeed;
    }

    public void method_5930(float forwardSpeed) {
        this.forwardSpeed = forwardSpeed;
    }

    /**
     * The sideways speed is ignored, so travel moves only along the heading, where the game also
     * walks sideways.
     */
    public void method_5938(float sidewaysSpeed) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!isRemoved()) {
            method_6007();
        }
    }

    public void method_6007() {
        tickAi();
        travel();
    }

    protected void tickAi() {
    }

    /**
     * Walks by the game's rule: gains 0.98 f^2 along its heading (on ground of slipperiness s times 0.216 / s^3
     * and its speed factor; in the air as on s = 1), falls, moves, then keeps s x 0.91 of its horizontal velocity.
     * On ordinary ground (s = 0.6) that settles at about 2.16 f^2 blocks per tick.
     */
    protected void travel() {
        class_2248 ground = method_37908().method_8320(class_2338.method_49637(method_23317(), method_23318() - 0.5, method_23321())).method_26204();
        boolean onGround = method_24828();
        double slipperiness = onGround ? ground.method_9499() : 1.0;
        double gain = WALK_GAIN * forwardSpeed * Math.abs(forwardSpeed) * ORDINARY_SLIPPERINESS_CUBED
                / (slipperiness * slipperiness * slipperiness) * (onGround ? ground.method_23349() : 1.0);
        class_243 walk = class_243.method_1030(0.0F, getYaw()).method_1021(gain);
        class_243 velocity = method_18798();
        double vy = (velocity.field_1351 - GRAVITY) * 0.98;
        method_18800(velocity.field_1352 + walk.field_1352, vy, velocity.field_1350 + walk.field_1350);
        move(method_18798());
        double keep = slipperiness * 0.91;
        velocity = method_18798();
        method_18800(velocity.field_1352 * keep, velocity.field_1351, velocity.field_1350 * keep);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        nbt.putDouble("Health", health);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Health")) {
            setHealth((float) nbt.getDouble("Health"));
        }
    }
}

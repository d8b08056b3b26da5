/*
 * Stand-in for the game's mob: goal and target selectors, navigation, move and look controls,
 * line of sight, a target, pathfinding penalties, a home position with a radius, and the melee
 * attack. Its AI runs each tick: targets, goals, navigation, then the move and look controls.
 */
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Runs both goal selectors in full on every AI tick; the game does a full selection only every
 * other tick and in between only updates running goals that ask to run each tick.
 */
public class class_1308 extends class_1309 {
    /** How far past its own box a mob reaches with a melee attack. */
    private static final double ATTACK_REACH = 0.83;
    private static final int MIN_AMBIENT_DELAY = 80;

    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    /** Experience dropped on death. */
    protected int field_6194;
    private final Map<class_7, Float> penalties = new EnumMap<>(class_7.class);
    private final class_1335 moveControl = new class_1335(this);
    private final class_1333 lookControl = new class_1333(this);
    private final class_1413 visibility = new class_1413(this);
    private final class_1408 navigation;
    @Nullable
    private class_1309 target;
    private class_2338 positionTarget = class_2338.field_10980;
    private int positionTargetRange = -1;
    private boolean persistent;
    private int ambientSoundDelay = MIN_AMBIENT_DELAY;

    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.navigation = method_5965(world);
        if (!world.field_9236) {
            method_5959();
        }
    }

    public static class_5132.class_5133 createMobAttributes() {
        return createLivingAttributes().add(class_5134.field_23717);
    }

    protected void method_5959() {
    }

    protected class_1408 method_5965(class_1937 world) {
        return new class_1409(this, world);
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1335 method_5962() {
        return moveControl;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    public class_1413 method_5985() {
        return visibility;
    }

    public class_1355 goalSelector() {
        return field_6201;
    }

    @Nullable
    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(@Nullable class_1309 target) {
        this.target = target;
    }

    public void method_5941(class_7 type, float penalty) {
        penalties.put(type, penalty);
    }

    public float getPathfindingPenalty(class_7 type) {
        return penalties.getOrDefault(type, type.defaultPenalty());
    }

    public void method_18408(class_2338 target, int range) {
        this.positionTarget = target;
        this.positionTargetRange = range;
    }

    /** Whether a position is within the home radius; anywhere when no home is set. */
    public boolean method_18407(class_2338 pos) {
        if (positionTargetRange == -1) {
            return true;
        }
        double dx = pos.method_10263() - positionTarget.method_10263();
        double dy = pos.method_10264() - positionTarget.method_10264();
        double dz = pos.method_10260() - positionTarget.method_10260();
        return dx * dx + dy * dy + dz * dz < (double) positionTargetRange * positionTargetRange;
    }

    /**
     * Returns the data unchanged; the game's version also adds a random follow-range bonus and may
     * make the mob left-handed.
     */
    @Nullable
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, @Nullable class_1315 data) {
        return data;
    }

    public void method_5971() {
        this.persistent = true;
    }

    public int method_5978() {
        return 40;
    }

    @Nullable
    protected class_3414 method_5994() {
        return null;
    }

    // === melee ===

    protected class_238 method_53511() {
        return method_5829().method_1009(ATTACK_REACH, 0.0, ATTACK_REACH);
    }

    public boolean method_42150(class_1309 target) {
        return method_53511().method_994(target.method_5829());
    }

    /** Strikes for the attack damage attribute, knocking the target back along this mob's facing. */
    public boolean method_6121(class_1297 target) {
        float damage = (float) method_45325(class_5134.field_23721);
        boolean hit = target.method_5643(method_48923().method_48812(this), damage);
        class_1324 knockback = method_5996(class_5134.field_23722);
        if (hit && knockback != null && knockback.getValue() > 0.0 && target instanceof class_1309 living) {
            class_243 facing = class_243.method_1030(0.0F, getYaw());
            living.method_6005(knockback.getValue() * 0.5, -facing.field_1352, -facing.field_1350);
        }
        return hit;
    }

    // === ai ===

    @Override
    protected void tickAi() {
        field_6185.tick();
        field_6201.tick();
        navigation.tick();
        moveControl.tick();
        lookControl.tick();
        // Plays after a fixed random wait of 80 to 239 ticks, while the game, once the minimum
        // delay has passed, rolls a chance each tick that grows by one in a thousand.
        if (--ambientSoundDelay <= 0) {
            ambientSoundDelay = MIN_AMBIENT_DELAY + field_5974.method_43048(MIN_AMBIENT_DELAY * 2);
            class_3414 ambient = method_5994();
            if (ambient != null) {
                method_5783(ambient, method_6107(), method_6017());
            }
        }
    }
}

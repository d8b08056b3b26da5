/*
 * Stand-in for the game's melee attack goal: chases its target along fresh paths, looks at it, and
 * each tick calls the attack hook, which strikes when in reach, in sight and off cooldown.
 */
package net.minecraft;

import java.util.EnumSet;

import org.jetbrains.annotations.Nullable;

/**
 * Tries to start on every call and repaths every 4 to 10 ticks even when the target is far or
 * unseen; the game spaces start checks 20 ticks apart and repaths more slowly at range.
 */
public class class_1366 extends class_1352 {
    private static final int COOLDOWN = 20;

    protected final class_1314 field_6503;
    private final double speed;
    private final boolean pauseWhenMobIdle;
    @Nullable
    private class_11 path;
    private int repathTicks;
    private int cooldown;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.field_6503 = mob;
        this.speed = speed;
        this.pauseWhenMobIdle = pauseWhenMobIdle;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 target = field_6503.method_5968();
        if (target == null || !target.method_5805()) {
            return false;
        }
        path = field_6503.method_5942().findPathTo(target.method_24515());
        return path != null || field_6503.method_42150(target);
    }

    @Override
    public boolean method_6266() {
        class_1309 target = field_6503.method_5968();
        if (target == null || !target.method_5805()) {
            return false;
        }
        return pauseWhenMobIdle ? field_6503.method_18407(target.method_24515()) : !field_6503.method_5942().method_6357();
    }

    @Override
    public void method_6269() {
        field_6503.method_5942().startMovingAlong(path, speed);
        repathTicks = 0;
        cooldown = 0;
    }

    @Override
    public void method_6270() {
        field_6503.method_5942().method_6340();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        class_1309 target = field_6503.method_5968();
        if (target == null) {
            return;
        }
        field_6503.method_5988().method_6226(target, 30.0F, 30.0F);
        cooldown = Math.max(cooldown - 1, 0);
        if (--repathTicks <= 0) {
            repathTicks = 4 + field_6503.method_59922().method_43048(7);
            field_6503.method_5942().method_6335(target, speed);
        }
        method_6288(target);
    }

    protected void method_6288(class_1309 target) {
        if (cooldown <= 0 && field_6503.method_42150(target) && field_6503.method_5985().method_6369(target)) {
            method_28346();
            // The game also swings the main hand here.
            field_6503.method_6121(target);
        }
    }

    protected void method_28346() {
        cooldown = COOLDOWN;
    }
}

/*
 * Melee goal for mobs that run their own timed attacks. Each tick, while the mob reports a lock,
 * it freezes in place and only turns its head to its target. The parent tick is skipped. When an
 * attack would land, the goal only resets the cooldown and calls startAttack, leaving any hit to
 * the mob.
 */
package net.jalvoto.mythika.entity;

import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1366;

public class TimedMeleeAttackGoal<T extends class_1314 & TimedAttacker> extends class_1366 {

    private final T attacker;

    public TimedMeleeAttackGoal(T mob, double speedModifier) {
        super(mob, speedModifier, true);
        this.attacker = mob;
    }

    @Override
    public void method_6268() {
        if (attacker.isAttackLocked()) {
            attacker.method_5942().method_6340();
            attacker.method_5930(0.0F);
            attacker.method_5938(0.0F);
            // The vertical velocity is kept so a locked mob still falls or rises while its
            // horizontal motion stops.
            attacker.method_18800(0.0, attacker.method_18798().field_1351, 0.0);
            class_1309 target = attacker.method_5968();
            if (target != null) {
                attacker.method_5988().method_6226(target, 30.0F, 30.0F);
            }
            return;
        }
        super.method_6268();
    }

    @Override
    protected void method_6288(class_1309 target) {
        // All three checks must pass: the mob allows a new attack, the target is in range, and it
        // can be seen. Otherwise nothing happens this tick.
        if (attacker.canStartAttack() && field_6503.method_42150(target) && field_6503.method_5985().method_6369(target)) {
            method_28346();
            attacker.startAttack();
        }
    }
}

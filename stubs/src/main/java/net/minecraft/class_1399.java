/*
 * Stand-in for the game's revenge goal: targets whoever last hurt the mob, unless the attacker is
 * of an ignored class; with group revenge, mobs of the same class nearby without a target join in.
 */
package net.minecraft;

public class class_1399 extends class_1405 {
    private final Class<?>[] noRevengeTypes;
    private boolean groupRevenge;
    private Class<?>[] noHelpTypes = new Class<?>[0];
    private int lastAttackedTime = -1;

    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        super(mob, true);
        this.noRevengeTypes = noRevengeTypes;
    }

    public class_1399 method_6318(Class<?>... noHelpTypes) {
        this.groupRevenge = true;
        this.noHelpTypes = noHelpTypes;
        return this;
    }

    @Override
    public boolean method_6264() {
        class_1309 attacker = mob.getAttacker();
        if (attacker == null || !attacker.method_5805() || mob.getLastAttackedTime() == lastAttackedTime) {
            return false;
        }
        return !isOfAny(attacker, noRevengeTypes);
    }

    @Override
    public void method_6269() {
        class_1309 attacker = mob.getAttacker();
        mob.method_5980(attacker);
        lastAttackedTime = mob.getLastAttackedTime();
        if (groupRevenge) {
            double range = followRange();
            for (class_1308 other : mob.method_37908().method_8390(mob.getClass(), mob.method_5829().method_1009(range, 10.0, range),
                    other -> other != mob && other.method_5968() == null && !isOfAny(other, noHelpTypes))) {
                other.method_5980(attacker);
            }
        }
    }

    private static boolean isOfAny(Object entity, Class<?>[] types) {
        for (Class<?> type : types) {
            if (type.isInstance(entity)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Lets a mob gate, begin and lock its own melee swing.
 */
package net.jalvoto.mythika.entity;

public interface TimedAttacker {

    double IMPACT_GRACE = 0.5;

    boolean canStartAttack();

    void startAttack();

    boolean isAttackLocked();
}

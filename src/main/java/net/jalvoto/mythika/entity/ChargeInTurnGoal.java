/*
 * Limits the timed melee goal to champion satyrs by putting a champion check in front of both
 * overridden conditions, and runs it at a faster pace.
 */
package net.jalvoto.mythika.entity;

/**
 * Champion-only melee variant of {@link TimedMeleeAttackGoal}.
 */
public class ChargeInTurnGoal extends TimedMeleeAttackGoal<SatyrEntity> {
    /** Speed modifier passed to the melee goal. */
    public static final double PACE = 1.4;

    private final SatyrEntity satyr;

    public ChargeInTurnGoal(SatyrEntity satyr) {
        super(satyr, PACE);
        this.satyr = satyr;
    }

    @Override
    public boolean method_6264() {
        // The champion check comes first, so for other satyrs the parent check never runs.
        return satyr.isChampion() && super.method_6264();
    }

    @Override
    public boolean method_6266() {
        return satyr.isChampion() && super.method_6266();
    }
}

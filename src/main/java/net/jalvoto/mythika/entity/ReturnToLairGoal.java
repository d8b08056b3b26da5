package net.jalvoto.mythika.entity;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_243;

public class ReturnToLairGoal extends class_1352 {

    /** How close the Cyclops has to get to the lair to count as home. */
    private static final double ARRIVED = 8.0D;
    private static final double SPEED = 0.9D;
    private static final int REPATH_TICKS = 20;
    /** Gives up after this long, so a blocked way home cannot leave the goal running forever. */
    private static final int GIVE_UP_TICKS = 800;
    /** Once the way home has been given up on, leave off for this long before trying again. */
    private static final int RETRY_TICKS = 300;

    private final CyclopsEntity cyclops;
    private class_2338 lair = class_2338.field_10980;
    private int giveUpTicks;
    private int repathTicks;
    private int retryTicks;

    public ReturnToLairGoal(CyclopsEntity cyclops) {
        this.cyclops = cyclops;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (this.retryTicks > 0) {
            this.retryTicks--;
            return false;
        }
        if (this.cyclops.method_5968() != null) {
            return false;
        }
        class_2338 home = this.cyclops.lair();
        if (home == null) {
            return false;
        }
        this.lair = home;
        double away = this.cyclops.homeRadius();
        return this.cyclops.method_5707(class_243.method_24953(home)) > away * away;
    }

    @Override
    public boolean method_6266() {
        return this.cyclops.method_5968() == null
                && this.giveUpTicks > 0
                && !this.arrived();
    }

    private boolean arrived() {
        // Measured against the lair itself, not the home radius.
        return this.cyclops.method_5707(class_243.method_24953(this.lair)) < ARRIVED * ARRIVED;
    }

    @Override
    public void method_6269() {
        this.giveUpTicks = GIVE_UP_TICKS;
        this.repathTicks = 0;
    }

    @Override
    public void method_6270() {
        this.cyclops.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        // Faces the lair while walking to it.
        this.cyclops.method_5988().method_20248(
                this.lair.method_10263() + 0.5D, this.lair.method_10264() + 0.5D, this.lair.method_10260() + 0.5D);

        if (--this.giveUpTicks <= 0) {
            this.retryTicks = RETRY_TICKS;
            return;
        }

        if (--this.repathTicks <= 0 || this.cyclops.method_5942().method_6357()) {
            this.repathTicks = REPATH_TICKS;
            this.cyclops.method_5942().method_6337(
                    this.lair.method_10263() + 0.5D, this.lair.method_10264(), this.lair.method_10260() + 0.5D, SPEED);
        }
    }
}

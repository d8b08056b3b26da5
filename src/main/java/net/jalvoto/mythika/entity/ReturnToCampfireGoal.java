package net.jalvoto.mythika.entity;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.jalvoto.mythika.Mythika;

import org.jetbrains.annotations.Nullable;

public class ReturnToCampfireGoal extends class_1352 {

    /** How close the Satyr has to get to the fire to count as arrived. */
    private static final double ARRIVED = 6.0D;
    private static final double SPEED = 0.9D;
    private static final int REPATH_TICKS = 20;
    /** Gives up after this long, so a blocked path cannot leave the Satyr running forever. */
    private static final int GIVE_UP_TICKS = 400;

    private final SatyrEntity satyr;
    @Nullable
    private class_2338 fire;
    private int repathTicks;
    private int giveUpTicks;

    public ReturnToCampfireGoal(SatyrEntity satyr) {
        this.satyr = satyr;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!Mythika.config.satyrPlaysMusic || this.satyr.method_5968() != null) {
            return false;
        }
        // Only walks home when no campfire is nearby.
        if (this.satyr.nearestCampfire() != null) {
            return false;
        }
        this.fire = this.satyr.campfireToReturnTo();
        return this.fire != null && !this.arrived();
    }

    @Override
    public boolean method_6266() {
        if (this.satyr.method_5968() != null || this.giveUpTicks <= 0) {
            return false;
        }
        this.fire = this.satyr.campfireToReturnTo();
        return this.fire != null && !this.arrived();
    }

    @Override
    public void method_6269() {
        this.giveUpTicks = GIVE_UP_TICKS;
        this.repathTicks = 0;
    }

    @Override
    public void method_6270() {
        this.satyr.forgetCampfire();
        this.satyr.method_5942().method_6340();
        this.fire = null;
    }

    @Override
    public void method_6268() {
        // Face the fire while walking to it.
        this.satyr.method_5988().method_20248(
                this.fire.method_10263() + 0.5D, this.fire.method_10264() + 0.5D, this.fire.method_10260() + 0.5D);

        if (--this.giveUpTicks <= 0) {
            // Out of time; give up on the home campfire.
            this.satyr.forgetHomeCampfire();
            return;
        }

        if (--this.repathTicks <= 0 || this.satyr.method_5942().method_6357()) {
            this.repathTicks = REPATH_TICKS;
            this.satyr.method_5942().method_6337(
                    this.fire.method_10263() + 0.5D, this.fire.method_10264(), this.fire.method_10260() + 0.5D, SPEED);
        }
    }

    private boolean arrived() {
        return this.satyr.method_5707(class_243.method_24953(this.fire))
                < ARRIVED * ARRIVED;
    }
}

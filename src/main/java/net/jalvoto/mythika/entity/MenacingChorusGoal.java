package net.jalvoto.mythika.entity;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.jalvoto.mythika.Mythika;

/**
 * Satyrs with a target spread around it at a standoff distance, each on its place in the pack's arc around
 * {@link SatyrEntity#packBearing}, and play a war song.
 */
public class MenacingChorusGoal extends class_1352 {
    /** Distance from the target they stand off at, in blocks. */
    private static final double STANDOFF = 4.5D;

    /** Total arc the pack spreads over, centred on its bearing. */
    private static final double ARC_SPAN = 1.7278759594743864D;

    /** How close to their mark they have to be before they stop. */
    private static final double ARRIVED = 1.25D;
    private static final float BODY_TURN = 12.0F;
    private static final int REPATH_TICKS = 10;

    private final SatyrEntity satyr;
    private int repathTicks;

    public MenacingChorusGoal(SatyrEntity satyr) {
        this.satyr = satyr;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        return Mythika.config.satyrPlaysMusic && satyr.method_5968() != null && !satyr.isChampion();
    }

    @Override
    public boolean method_6266() {
        return method_6264();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6269() {
        repathTicks = 0;
        satyr.startWarSong();
    }

    @Override
    public void method_6270() {
        satyr.stopPiping();
        satyr.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        class_1309 target = satyr.method_5968();
        if (target == null) {
            return;
        }

        satyr.method_5988().method_6226(target, 30.0F, 30.0F);

        class_243 mark = mark(target);
        if (satyr.method_19538().method_1025(mark) <= ARRIVED * ARRIVED) {
            // At their post: stop and turn to face the target.
            satyr.method_5942().method_6340();
            squareUp(target);
            return;
        }

        // Otherwise keep re-pathing towards the mark, which moves with the target.
        if (--repathTicks <= 0) {
            repathTicks = REPATH_TICKS;
            satyr.method_5942().method_6337(mark.field_1352, mark.field_1351, mark.field_1350, 1.4D);
        }
    }

    /** The spot for this satyr around the target, at the target's height. */
    private class_243 mark(class_1309 target) {
        int size = satyr.packSize();
        double offset = size > 1 ? ARC_SPAN * ((double) satyr.packIndex() / (size - 1) - 0.5D) : 0.0D;
        double angle = satyr.packBearing() + offset;
        return new class_243(target.method_23317() + Math.cos(angle) * STANDOFF,
                target.method_23318(), target.method_23321() + Math.sin(angle) * STANDOFF);
    }

    /**
     * Turns the body towards the target.
     */
    private void squareUp(class_1309 target) {
        float wanted = (float) (class_3532.method_15349(target.method_23321() - satyr.method_23321(),
                target.method_23317() - satyr.method_23317()) * (180.0F / Math.PI)) - 90.0F;
        satyr.field_6283 = class_3532.method_15388(satyr.field_6283, wanted, BODY_TURN);
        satyr.method_36456(satyr.field_6283);
    }
}

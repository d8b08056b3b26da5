/*
 * Lets an idle satyr trail the nearest other satyr that is building a fire. Starting requires the
 * music and campfire config on, no target, not building a fire itself and no campfire nearby; it
 * then picks the closest builder. Continuing rechecks that state each tick plus a 48-block leash.
 * While running, it looks at the builder, stops within five blocks and otherwise repaths every
 * twenty ticks. Stopping clears the builder and the path.
 */
package net.jalvoto.mythika.entity;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1352;
import net.minecraft.class_238;
import net.jalvoto.mythika.Mythika;

import org.jetbrains.annotations.Nullable;

/**
 * Follow a fellow satyr that's building a fire, staying a short distance behind it. A satyr that
 * has a target, is building a fire itself, or already has a campfire nearby stands down.
 */
public class FollowFireBuilderGoal extends class_1352 {
    private static final double SEARCH_RADIUS = 24.0;
    /** Drop the lead if the builder gets further away than this; also the search range for builders. */
    private static final double LEASH_RADIUS = 48.0;
    /** Close enough to stop walking toward the builder. */
    private static final double TRAIL_DISTANCE = 5.0;
    private static final double SPEED = 0.9;
    private static final int REPATH_TICKS = 20;

    private final SatyrEntity satyr;
    @Nullable
    private SatyrEntity builder;
    private int repathTicks;

    public FollowFireBuilderGoal(SatyrEntity satyr) {
        this.satyr = satyr;
        // Claims the two control flags passed here, so goals that need either flag do not run
        // alongside it.
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!Mythika.config.satyrPlaysMusic || !Mythika.config.satyrLightsCampfires || this.satyr.method_5968() != null || this.satyr.isBuildingFire()) {
            return false;
        }
        /* A campfire already nearby takes precedence over following a builder. */
        if (this.satyr.nearestCampfire() != null) return false;
        this.builder = this.nearestBuilder();
        return this.builder != null;
    }

    @Override
    public boolean method_6266() {
        // Squared distance is compared against 48 * 48 = 2304, which avoids a square root.
        return this.builder != null && this.builder.method_5805() && this.builder.isBuildingFire()
                && this.satyr.method_5968() == null && this.satyr.nearestCampfire() == null
                && this.satyr.method_5858(this.builder) < LEASH_RADIUS * LEASH_RADIUS;
    }

    @Override
    public void method_6270() {
        this.builder = null;
        this.satyr.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        this.satyr.method_5988().method_6226(this.builder, 30.0F, 30.0F);
        if (this.satyr.method_5858(this.builder) <= TRAIL_DISTANCE * TRAIL_DISTANCE) {
            this.satyr.method_5942().method_6340();
            return;
        }
        // repathTicks starts at 0 and is only set here, so a first run paths at once and later
        // runs inherit whatever count was left. After that it repaths every 20 ticks.
        if (--this.repathTicks <= 0) {
            this.repathTicks = REPATH_TICKS;
            this.satyr.method_5942().method_6335(this.builder, SPEED);
        }
    }

    @Nullable
    private SatyrEntity nearestBuilder() {
        // Candidates come from an axis-aligned box around the satyr. The closest by squared
        // distance wins, and an empty list yields null.
        List<SatyrEntity> searching = this.satyr.method_37908().method_8390(SatyrEntity.class,
                class_238.method_30048(this.satyr.method_19538(), LEASH_RADIUS, LEASH_RADIUS, LEASH_RADIUS),
                other -> other != this.satyr && other.method_5805() && other.isBuildingFire());
        return searching.stream().min(Comparator.comparingDouble(this.satyr::method_5858)).orElse(null);
    }
}

package net.jalvoto.mythika.entity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3922;
import net.minecraft.class_5712;
import net.minecraft.class_5819;
import net.minecraft.class_8;
import net.jalvoto.mythika.Mythika;

import org.jetbrains.annotations.Nullable;

/**
 * Lets a satyr that has company and knows no campfire scout for open, level ground and light a campfire there. Gated
 * on Mythika's config and on the mobGriefing rule.
 */
public class LightCampfireGoal extends class_1352 {
    private static final double SPEED = 0.9D;
    private static final double COMPANY_RADIUS = 8.0D;
    private static final double BUILDER_RADIUS = 32.0D;
    /** Radius of the clear ring wanted around a campfire. */
    private static final double CLEARING_RADIUS = 4.5D;
    private static final int CLEARING_SLACK = 4;
    private static final float DEFAULT_FRICTION = 0.6F;
    /** Minimum speed factor a floor block must have. */
    private static final float FULL_SPEED = 1.0F;
    /** How far either side of the satyr a site is sampled. */
    private static final int SITE_RADIUS = 6;
    private static final int SITE_ATTEMPTS = 16;
    /** How far above or below the satyr a site may be. */
    private static final int MAX_CLIMB = 4;
    /** Length of each scouting leg, in blocks. */
    private static final int SCOUT_STEP = 12;
    private static final int SCOUT_LEGS = 4;
    private static final double BEARING_JITTER = Math.PI / 2.0D;
    private static final int LEG_TIMEOUT = 20 * 15;
    /** Distance to a leg's end at which it counts as reached. */
    private static final double LEG_ARRIVED = 3.0D;
    private static final int SCAN_INTERVAL = 20;
    /** Wait before the next attempt after one is made. */
    private static final int RETRY_TICKS = 20 * 10;
    private static final int COOLDOWN_TICKS = 20 * 120;
    private static final double PLACE_DISTANCE = 2.0D;

    private final SatyrEntity satyr;

    @Nullable
    private class_2338 site;
    @Nullable
    private class_2338 leg;
    private double bearing;
    private int legsLeft;
    private int legTicks;
    private int scanTicks;
    private int nextAttempt;

    public LightCampfireGoal(SatyrEntity satyr) {
        this.satyr = satyr;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (!Mythika.config.satyrPlaysMusic || !Mythika.config.satyrLightsCampfires) {
            return false;
        }
        if (satyr.method_5968() != null || satyr.field_6012 < nextAttempt) {
            return false;
        }
        if (!satyr.method_37908().method_8450().method_8355(class_1928.field_19388)) {
            return false;
        }
        nextAttempt = satyr.field_6012 + RETRY_TICKS;
        return !company().isEmpty() && !builderAbroad() && satyr.nearestCampfire() == null
                && satyr.campfireToReturnTo() == null;
    }

    @Override
    public boolean method_6266() {
        return satyr.method_5968() == null && satyr.nearestCampfire() == null
                && satyr.campfireToReturnTo() == null && (site != null || legsLeft > 0);
    }

    @Override
    public void method_6269() {
        satyr.setBuildingFire(true);
        legsLeft = SCOUT_LEGS;
        bearing = satyr.method_59922().method_43058() * Math.PI * 2.0D;
        scanTicks = 0;
        legTicks = LEG_TIMEOUT;
        site = findSite();
        if (site == null) {
            beginLeg();
        }
    }

    @Override
    public void method_6270() {
        satyr.setBuildingFire(false);
        satyr.method_5942().method_6340();
        site = null;
        leg = null;
        nextAttempt = Math.max(nextAttempt, satyr.field_6012 + RETRY_TICKS);
    }

    @Override
    public void method_6268() {
        if (site != null) {
            approachSite();
            return;
        }

        if (--scanTicks <= 0) {
            scanTicks = SCAN_INTERVAL;
            site = findSite();
            if (site != null) {
                satyr.method_5942().method_6340();
                return;
            }
        }

        satyr.method_5988().method_20248(leg.method_10263() + 0.5D,
                satyr.method_23320(), leg.method_10260() + 0.5D);
        if (--legTicks <= 0 || satyr.method_5707(class_243.method_24953(leg)) < LEG_ARRIVED * LEG_ARRIVED
                || satyr.method_5942().method_6357()) {
            beginLeg();
        }
    }

    private void approachSite() {
        satyr.method_5988().method_20248(site.method_10263() + 0.5D,
                site.method_10264(), site.method_10260() + 0.5D);
        if (satyr.method_5707(class_243.method_24953(site)) > PLACE_DISTANCE * PLACE_DISTANCE) {
            if (--legTicks <= 0) {
                site = null;
                beginLeg();
            } else if (satyr.method_5942().method_6357()) {
                satyr.method_5942().method_6337(site.method_10263() + 0.5D,
                        site.method_10264(), site.method_10260() + 0.5D, SPEED);
            }
            return;
        }

        light();
        site = null;
        legsLeft = 0;
    }

    /** Picks the next scouting waypoint, turning the bearing by a random amount. */
    private void beginLeg() {
        if (--legsLeft <= 0) {
            leg = null;
            return;
        }
        class_1937 level = satyr.method_37908();
        class_5819 random = satyr.method_59922();
        bearing += (random.method_43058() - 0.5D) * BEARING_JITTER;

        class_2338 aim = satyr.method_24515().method_10069(
                class_3532.method_15357(Math.cos(bearing) * SCOUT_STEP), 0,
                class_3532.method_15357(Math.sin(bearing) * SCOUT_STEP));
        if (!level.method_22340(aim)) {
            // Not loaded: turn around and stay put for this leg.
            bearing += Math.PI;
            aim = satyr.method_24515();
        }
        leg = level.method_8598(class_2902.class_2903.field_13203, aim);
        legTicks = LEG_TIMEOUT;
        satyr.method_5942().method_6337(leg.method_10263() + 0.5D,
                leg.method_10264(), leg.method_10260() + 0.5D, SPEED);
    }

    /** Other living satyrs close by. */
    private List<SatyrEntity> company() {
        return satyr.method_37908().method_8390(SatyrEntity.class,
                satyr.method_5829().method_1014(COMPANY_RADIUS),
                other -> other != satyr && other.method_5805());
    }

    /** Whether another satyr nearby is already building a fire. */
    private boolean builderAbroad() {
        return !satyr.method_37908().method_8390(SatyrEntity.class,
                satyr.method_5829().method_1014(BUILDER_RADIUS),
                other -> other != satyr && other.method_5805() && other.isBuildingFire()).isEmpty();
    }

    private void light() {
        class_1937 level = satyr.method_37908();
        nextAttempt = satyr.field_6012 + COOLDOWN_TICKS;
        satyr.forgetCampfire();
        // Only light when no campfire is known yet and the spot is still fit.
        if (satyr.nearestCampfire() != null || !isHearth(level, site)) {
            return;
        }
        class_5819 random = satyr.method_59922();

        level.method_8501(site, class_2246.field_17350.method_9564()
                .method_11657(class_3922.field_17564,
                        class_2350.method_10139(random.method_43048(4)))
                .method_11657(class_3922.field_17352, true)
                .method_11657(class_3922.field_17353, false)
                .method_11657(class_3922.field_17354, false));
        level.method_8396(null, site, class_3417.field_15145,
                satyr.method_5634(), 1.0F, 0.8F + random.method_43057() * 0.4F);
        level.method_33596(satyr, class_5712.field_28164, site);
        // Tell every living satyr nearby where the new fire is.
        satyr.forgetCampfire();
        for (SatyrEntity other : level.method_8390(SatyrEntity.class,
                satyr.method_5829().method_1014(BUILDER_RADIUS), class_1309::method_5805)) {
            other.forgetCampfire();
            other.rememberCampfire(site);
        }
    }

    /** Samples spots around the satyr for a hearth, keeping the one that needs the least clearing. */
    @Nullable
    private class_2338 findSite() {
        class_1937 level = satyr.method_37908();
        class_2338 origin = satyr.method_24515();
        class_5819 random = satyr.method_59922();

        class_2338 best = null;
        int fewestFaults = CLEARING_SLACK + 1;
        for (int attempt = 0; attempt < SITE_ATTEMPTS; attempt++) {
            class_2338 guess = origin.method_10069(
                    random.method_43048(SITE_RADIUS * 2 + 1) - SITE_RADIUS, 0,
                    random.method_43048(SITE_RADIUS * 2 + 1) - SITE_RADIUS);
            if (!level.method_22340(guess)) {
                continue;
            }
            class_2338 candidate = level.method_8598(class_2902.class_2903.field_13203, guess);
            if (Math.abs(candidate.method_10264() - origin.method_10264()) > MAX_CLIMB
                    || !isHearth(level, candidate)) {
                continue;
            }
            int faults = clearingFaults(level, candidate, fewestFaults);
            if (faults < fewestFaults) {
                fewestFaults = faults;
                best = candidate;
            }
        }
        return best;
    }

    /** Sturdy, safe ground that is neither slippery nor slowing, with two free blocks above it. */
    private static boolean isFloor(class_1937 level, class_2338 ground) {
        class_2680 state = level.method_8320(ground);
        return state.method_26206(level, ground, class_2350.field_11036)
                && !class_8.method_57082(state)
                && state.method_26204().method_9499() <= DEFAULT_FRICTION
                && state.method_26204().method_23349() >= FULL_SPEED
                && standable(level.method_8320(ground.method_10084()))
                && standable(level.method_8320(ground.method_10086(2)));
    }

    private static boolean standable(class_2680 space) {
        return !space.method_51366() && space.method_26227().method_15769();
    }

    /** No fluid, and either replaceable or not blocking movement. */
    private static boolean clearable(class_2680 space) {
        return space.method_26227().method_15769()
                && (space.method_45474() || !space.method_51366());
    }

    /** A clearable fire spot standing on a full 3x3 floor. */
    private static boolean isHearth(class_1937 level, class_2338 fire) {
        if (!clearable(level.method_8320(fire))) {
            return false;
        }
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (!isFloor(level, fire.method_10069(x, -1, z))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Counts the columns in the ring around the fire that are off level or lack a floor, stopping at giveUpAt. An
     * unloaded or blocked column gives giveUpAt straight away.
     */
    private static int clearingFaults(class_1937 level, class_2338 fire, int giveUpAt) {
        int radius = class_3532.method_15384(CLEARING_RADIUS);
        int faults = 0;
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (x * x + z * z > CLEARING_RADIUS * CLEARING_RADIUS) {
                    continue;
                }
                class_2338 column = fire.method_10069(x, 0, z);
                if (!level.method_22340(column) || blocked(level, column)) {
                    return giveUpAt;
                }
                if (level.method_8598(class_2902.class_2903.field_13203, column).method_10264()
                        != fire.method_10264() || !isFloor(level, column.method_10074())) {
                    faults++;
                    if (faults >= giveUpAt) {
                        return giveUpAt;
                    }
                }
            }
        }
        return faults;
    }

    /** Whether either of the two blocks a mob would stand in blocks movement. */
    private static boolean blocked(class_1937 level, class_2338 standing) {
        return level.method_8320(standing).method_51366()
                || level.method_8320(standing.method_10084()).method_51366();
    }
}

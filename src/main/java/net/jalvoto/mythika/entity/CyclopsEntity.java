/*
 * Defines a lair-bound monster whose tick drives three server-side pieces together: a gait tracker
 * that measures ground speed, a footfall timer that plays step sounds from that speed, and an
 * attack timeline whose impact tick fires an area slam. Its navigation plans through smashable
 * blocks. Each living tick breaks those blocks when the cyclops walks into a wall toward a target
 * or has been boxed in long enough. The timed melee goal reaches it only through canStartAttack,
 * startAttack and isAttackLocked. On the client, GeckoLib plays the walk clip at the measured
 * rate, and a keyframe shakes the screen.
 */
package net.jalvoto.mythika.entity;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1408;
import net.minecraft.class_1439;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_6862;
import net.minecraft.class_7;
import net.minecraft.class_7924;
import net.jalvoto.mythika.Mythika;
import net.jalvoto.mythika.client.ScreenShake;
import net.jalvoto.mythika.platform.Services;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/** A lair-bound brute with a timed ground slam that can smash its way through breakable blocks. */
public class CyclopsEntity extends class_1588 implements GeoEntity, TimedAttacker {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation ATTACK = RawAnimation.begin().then("attack", Animation.LoopType.PLAY_ONCE);

    /** Ground speed, in blocks per second, the walk clip plays at its normal rate. */
    private static final double WALK_SPEED = 1.24;
    /**
     * This crossfade length is shared by the walk/idle controller and the footfall timer, so
     * footsteps wait out the same blend the animation uses.
     */
    private static final int GAIT_TRANSITION_TICKS = 5;

    /** The walk cycle's length in ticks and where its feet land, as fractions of the cycle. */
    private static final Footfalls.Gait WALK_GAIT = new Footfalls.Gait(40, 0.082, 0.582);

    /**
     * The swing: the slam lands on {@code ATTACK_IMPACT_TICK}, the cyclops is held still for
     * {@code ATTACK_LOCK_TICKS}, and a new swing may start {@code ATTACK_COOLDOWN_TICKS} after the last began.
     */
    private static final int ATTACK_TRANSITION_TICKS = 3;
    private static final int ATTACK_IMPACT_TICK = 28;
    /**
     * The lock outlasts the impact tick, so the swing ends on tick 58. Because the cooldown runs
     * from the start of the swing, the next swing may begin at 64, six idle ticks later.
     */
    private static final int ATTACK_LOCK_TICKS = 58;
    private static final int ATTACK_COOLDOWN_TICKS = 64;

    /** Extra horizontal reach added to the attack box. */
    private static final double EXTRA_ATTACK_REACH = 1.52;

    /**
     * The slam circle's centre sits this many blocks ahead of the body. The next two values are
     * the knockback strength and the upward velocity added to each victim.
     */
    private static final double SLAM_DISTANCE = 3.0;
    private static final double SLAM_KNOCKBACK = 1.6;
    private static final double SLAM_LIFT = 0.25;

    /** Taken off the lair radius to get the home radius. */
    public static final int LAIR_REACH = 32;
    private static final int MIN_HOME_RADIUS = 16;

    /**
     * Being penned in must last this many consecutive living ticks, about a second and a half. It
     * is only sampled while smoothed speed is under STUCK_SPEED blocks per second.
     */
    private static final int STUCK_TICKS = 30;
    private static final double STUCK_SPEED = 0.3;

    /**
     * This block tag is looked up in the block registry under the mod's own id. Which blocks it
     * holds is data, not code.
     */
    private static final class_6862<class_2248> BREAKABLE =
            class_6862.method_40092(class_7924.field_41254, Mythika.id("cyclops_breakable"));

    /** Whether this cyclops may break the block: block breaking is enabled and the block is tagged breakable. */
    public static boolean canSmash(class_2680 state) {
        return Mythika.config.cyclopsBreaksBlocks && state.method_26164(BREAKABLE);
    }

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final GaitTracker gait = new GaitTracker();
    private final Footfalls footfalls = new Footfalls(GAIT_TRANSITION_TICKS);
    /**
     * The swing timeline only advances on the server, in method_5773.
     */
    private final AttackTimeline attack =
            new AttackTimeline(ATTACK_IMPACT_TICK, ATTACK_LOCK_TICKS, ATTACK_COOLDOWN_TICKS);

    /**
     * Consecutive ticks with pennedIn true; it drops to zero on the first tick it is false.
     */
    private int blockedTicks;
    /**
     * Cached result of the speed-and-box check, refreshed every ten ticks.
     */
    private boolean pennedIn;
    @Nullable
    private class_2338 lair;
    /**
     * The radius stored with the lair; homeRadius derives the smaller working radius from it.
     */
    private int lairRadius;

    public CyclopsEntity(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
        field_6194 = 30;
        method_5941(class_7.field_18, -1.0f);
        method_5941(class_7.field_3, -1.0f);
        method_5941(class_7.field_9, 16.0f);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716, Mythika.config.cyclopsHealth)
            .method_26868(class_5134.field_23721, Mythika.config.cyclopsAttackDamage)
            .method_26868(class_5134.field_23719, 0.2d)
            .method_26868(class_5134.field_23718, 0.8d)
            .method_26868(class_5134.field_23717, 32d)
            .method_26868(class_5134.field_47761, 1.0d);
    }

    /** Bind this cyclops to a lair so it stays within range of it. */
    public void bindToLair(class_2338 home, int radius) {
        lair = home;
        lairRadius = radius;
        // Also hands the position and the full lair radius, not homeRadius, to the inherited
        // method_18408.
        method_18408(home, radius);
    }

    @Nullable
    public class_2338 lair() {
        return lair;
    }

    public int homeRadius() {
        // Example: a lair radius of 40 gives max(8, 16) = 16, and a radius of 80 gives 48. A
        // cyclops that was never bound has lairRadius 0 and so reports 16.
        return Math.max(lairRadius - LAIR_REACH, MIN_HOME_RADIUS);
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        if (lair != null) {
            // Saved as four ints in the order x, y, z, radius. Nothing is written while unbound,
            // so the read side must cope with the key being absent.
            tag.method_10539("Lair", new int[]{lair.method_10263(), lair.method_10264(), lair.method_10260(), lairRadius});
        }
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        int[] home = tag.method_10561("Lair");
        // Only a four-element array rebinds; any other length leaves the cyclops unbound.
        if (home.length == 4) {
            bindToLair(new class_2338(home[0], home[1], home[2]), home[3]);
        }
    }

    @Override
    protected class_1408 method_5965(class_1937 level) {
        return new CyclopsNavigation(this, level);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        // Timed melee at priority 1 outranks returning to the lair at 2, so a cyclops in a fight
        // chases before heading home.
        field_6201.method_6277(1, new TimedMeleeAttackGoal<>(this, 1.1d));
        field_6201.method_6277(2, new ReturnToLairGoal(this));
        field_6201.method_6277(3, new class_1394(this, 0.85d));
        field_6201.method_6277(4, new class_1361(this, class_1657.class, 16f));
        field_6201.method_6277(5, new class_1376(this));

        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
        field_6185.method_6277(3, new class_1400<>(this, class_1439.class, true));
    }

    @Override
    protected class_238 method_53511() {
        // Only x and z are widened; height stays as the parent computes it.
        return super.method_53511().method_1009(EXTRA_ATTACK_REACH, 0, EXTRA_ATTACK_REACH);
    }

    @Override
    public boolean canStartAttack() {
        return attack.canStart();
    }

    @Override
    public void startAttack() {
        attack.start();
        triggerAnim("attackController", "attack");
    }

    @Override
    public boolean isAttackLocked() {
        return attack.isLocked();
    }

    /** True when the bounding box can't shift one block in any horizontal direction. */
    private boolean isPennedIn() {
        class_238 box = method_5829();
        // Shifts the whole box one block along each horizontal direction. A single free offset
        // means it can still step somewhere, so it is not penned in.
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            if (method_37908().method_8587(this, box.method_989(dir.method_10148(), 0.0, dir.method_10165()))) {
                return false;
            }
        }
        return true;
    }

    /** True once it has been penned in for {@code STUCK_TICKS} ticks in a row. */
    public boolean isStuck() {
        return blockedTicks >= STUCK_TICKS;
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // Breaking needs the server, a living cyclops, the config switch and the platform's
        // griefing permission. Any failing check also skips stuck tracking, so blockedTicks keeps
        // its last value.
        if (method_37908().field_9236 || !method_5805() || !Mythika.config.cyclopsBreaksBlocks || !Services.PLATFORM.canGrief(this)) {
            return;
        }
        /* Re-check every half second whether it's barely moving and boxed in. */
        if (field_6012 % 10 == 0) {
            pennedIn = gait.blocksPerSecond() < STUCK_SPEED && isPennedIn();
        }
        // Counted every tick from the cached flag, so reaching STUCK_TICKS takes at least 30 ticks
        // after the first positive sample.
        blockedTicks = pennedIn ? blockedTicks + 1 : 0;
        /* Only smash while walking into a wall on the way to a target, or once stuck. */
        boolean clearingAPath = method_5968() != null && field_5976;
        if (!clearingAPath && !isStuck()) return;
        boolean broke = false;
        /* Reach further when penned in. */
        class_238 reach = method_5829().method_1014(pennedIn ? 1.0 : 0.2);
        for (class_2338 pos : class_2338.method_10094(
                class_3532.method_15357(reach.field_1323), class_3532.method_15357(reach.field_1322), class_3532.method_15357(reach.field_1321),
                class_3532.method_15357(reach.field_1320), class_3532.method_15357(reach.field_1325), class_3532.method_15357(reach.field_1324))) {
            if (canSmash(method_37908().method_8320(pos))) {
                // The break call sits on the left of the OR, so every smashable block in range is
                // attempted, not just the first.
                broke = method_37908().method_8651(pos, true, this) || broke;
            }
        }
        if (broke) {
            method_5783(class_3417.field_15240, 0.6f, 0.6f);
        } else if (method_24828()) {
            /* nothing breakable in the way: try to jump over it */
            method_6043();
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
        gait.tick(this);
        /* Swing bookkeeping runs on the server. */
        if (!method_37908().field_9236) {
            // Footfalls are timed on the server, so step sounds are played from there rather than
            // by each client.
            tickFootfalls();
            boolean impact = attack.tick();
            // Foley reads currentTick after the advance, so the impact sounds and debris fall on
            // the same tick as the shockwave. While idle it reads -1 and matches no case.
            playSwingFoley(attack.currentTick());
            if (impact) {
                slamShockwave();
            }
        }
    }

    /** Plays a step sound on each footfall of the walk gait. */
    private void tickFootfalls() {
        // Passing null while not moving resets the footfall cycle, so the next walk restarts after
        // the blend.
        boolean landed = footfalls.tick(gait.isMoving() ? WALK_GAIT : null, gaitPlaybackRate());
        if (landed && method_24828() && !method_5799()) {
            method_5783(class_3417.field_14929, 0.6f, 0.7f);
        }
    }

    public double gaitPlaybackRate() {
        return gait.rateFor(WALK_SPEED);
    }

    /** The slam itself is timed on the server; the keyframe handler only shakes the client's screen. */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new GaitAnimationController<>(this, "controller", GAIT_TRANSITION_TICKS, state -> {
            // Clip choice uses the same hysteresis-based moving flag as the footfalls, so the
            // sounds and the animation switch together.
            if (gait.isMoving()) {
                return state.setAndContinue(WALK);
            }
            return state.setAndContinue(IDLE);
        }, CyclopsEntity::gaitPlaybackRate));
        // The default state is STOP. The attack clip runs only when startAttack triggers it by the
        // controller and animation names used here.
        controllers.add(new AnimationController<>(this, "attackController", ATTACK_TRANSITION_TICKS, state -> PlayState.STOP)
                .triggerableAnim("attack", ATTACK)
                .setCustomInstructionKeyframeHandler(event -> {
                    if (method_37908().field_9236) {
                        ScreenShake.onSlam(this);
                    }
                }));
    }

    @Override
    public int method_5978() {
        return 20;
    }

    /** Sounds keyed to the ticks of the swing. */
    private void playSwingFoley(int tick) {
        // Ticks 5, 23 and 26 are windup cues. The last case must stay equal to the timeline's
        // impact tick so the debris lines up with the slam.
        switch (tick) {
            case 5 -> method_5783(class_3417.field_14733, 1.1f, 0.5f);
            case 23 -> method_5783(class_3417.field_49784, 1.4f, 0.6f);
            case 26 -> method_5783(class_3417.field_14929, 1.3f, 0.5f);
            case ATTACK_IMPACT_TICK -> {
                method_5783(class_3417.field_49924, 1.5f, 0.7f);
                method_5783(class_3417.field_14649, 1.0f, 0.6f);
                spawnSlamDebris();
            }
            default -> {
            }
        }
    }

    /** The slam circle's centre, forward of the body it rotates with — shared by the shockwave and the debris. */
    private class_243 slamCentre() {
        // A unit vector from pitch zero and the body yaw field_6283, scaled by SLAM_DISTANCE; the
        // height stays at the feet.
        class_243 forward = class_243.method_1030(0.0f, field_6283);
        return new class_243(
                method_23317() + forward.field_1352 * SLAM_DISTANCE,
                method_23318(),
                method_23321() + forward.field_1350 * SLAM_DISTANCE);
    }

    private void slamShockwave() {
        class_243 centre = slamCentre();
        double radius = Mythika.config.cyclopsSlamRadius;
        float damage = (float) method_45325(class_5134.field_23721);
        // The query box spans from two blocks below to three above the centre. The distance check
        // then trims its square footprint to a circle.
        class_238 area = new class_238(centre.field_1352 - radius, centre.field_1351 - 2, centre.field_1350 - radius,
                centre.field_1352 + radius, centre.field_1351 + 3, centre.field_1350 + radius);
        for (class_1309 victim : method_37908().method_8390(class_1309.class, area, other ->
                other != this && other.method_5805() && !(other instanceof CyclopsEntity))) {
            double dx = victim.method_23317() - centre.field_1352;
            double dz = victim.method_23321() - centre.field_1350;
            double distance = Math.sqrt(dx * dx + dz * dz);
            if (distance > radius) continue;
            // Damage falls off linearly from full at the centre to half at the edge. With radius
            // 4, a victim 2 away takes 1 - 0.5 * 2 / 4 = 0.75 of attack damage.
            victim.method_5643(method_48923().method_48812(this), damage * (float) (1.0 - 0.5 * distance / radius));
            // Knockback receives the offset from the victim to the centre as its direction
            // arguments. A fixed upward lift is then added to the victim's velocity.
            victim.method_6005(SLAM_KNOCKBACK, centre.field_1352 - victim.method_23317(), centre.field_1350 - victim.method_23321());
            victim.method_18799(victim.method_18798().method_1031(0, SLAM_LIFT, 0));
            victim.field_6037 = true;
        }
    }

    /**
     * Block dust at the slam point: break particles of the first solid block found up to three
     * blocks below it.
     */
    private void spawnSlamDebris() {
        if (!(method_37908() instanceof class_3218 server)) return;
        class_243 centre = slamCentre();
        double x = centre.field_1352, z = centre.field_1350;
        class_2338 pos = class_2338.method_49637(x, method_23318() - 0.2, z);
        class_2680 struck = server.method_8320(pos);
        // Checks the block just under the feet and up to three below it, four in all. If all four
        // are air, no particles spawn.
        for (int i = 0; i < 3 && struck.method_26215(); i++) {
            pos = pos.method_10074();
            struck = server.method_8320(pos);
        }
        if (struck.method_26215()) return;
        server.method_14199(new class_2388(class_2398.field_11217, struck),
                x, pos.method_10264() + 1.0, z, 60, 0.9, 0.08, 0.9, 0.35);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_14639;
    }

    @Override
    protected @Nullable class_3414 method_6011(class_1282 damageSource) {
        return class_3417.field_15007;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_15146;
    }

    /* No default step sound; footfalls are played from the walk gait instead. */
    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
    }

    @Override
    protected float method_6107() {
        return 1.4f;
    }

    @Override
    public float method_6017() {
        return 0.6f;
    }
}

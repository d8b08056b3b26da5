/*
 * Runs a hostile monster that may guard a box-shaped maze, with a charge driven by a synced phase
 * byte and a melee strike driven by its own attack timeline. The charge goal and the timed melee
 * goal call back into the phase setters, the cooldown and the timeline methods. The server tick
 * counts down the charge cooldown and the withdrawal, plays footfalls and swing sounds, and lands
 * the hit on the timeline's impact tick. On each side the synced phase picks both the footfall
 * gait and the looping animation. The maze box is saved to NBT and re-bound on load, and being
 * hurt from outside the maze or targeting something outside it starts a withdrawal.
 */
package net.jalvoto.mythika.entity;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1408;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.jalvoto.mythika.Mythika;
import net.jalvoto.mythika.client.ScreenShake;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Minotaur: a labyrinth guardian with a charge and a timed melee strike.
 * <ul>
 *   <li><b>Walk gait</b>: 30.8 with footfalls at 0.062 and 0.562; 5-tick crossfade
 *       to and from the idle.</li>
 *   <li><b>Charge gait</b>: 12.4 with footfalls at 0.065 and 0.561, entered through
 *       a windup phase.</li>
 *   <li><b>Attack</b>: impact at tick 17, locked for 29 ticks, 35-tick cooldown,
 *       3-tick crossfade.</li>
 *   <li><b>Stun</b>: stars spawned ahead of and above the body.</li>
 * </ul>
 * The attack box is padded horizontally, and the attack runs on its own timeline
 * on top of the melee goal.
 */
public class MinotaurEntity extends class_1588 implements GeoEntity, TimedAttacker {

    /**
     * The phases of the charge, synced to clients to pick the animation.
     */
    public enum ChargePhase { NONE, WINDUP, CHARGING, STUNNED }

    /**
     * Tracked byte holding a ChargePhase ordinal: setChargePhase writes it, and chargePhase reads
     * it on either side and maps any out-of-range byte back to NONE.
     */
    private static final class_2940<Byte> DATA_CHARGE_PHASE =
            class_2945.method_12791(MinotaurEntity.class, class_2943.field_13319);

    /** Entity event: the charged body struck something. Drives the impact shake. */
    private static final byte EVENT_CHARGE_IMPACT = 101;

    // === ANIMATIONS ===
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    /**
     * The strings name the animations GeckoLib looks up in the model's animation file, so renaming
     * one there means renaming it here.
     */
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation CHARGE = RawAnimation.begin().thenLoop("charge");
    private static final RawAnimation CHARGE_WINDUP = RawAnimation.begin().thenLoop("charge_windup");
    private static final RawAnimation STUN = RawAnimation.begin().thenLoop("stunned");
    private static final RawAnimation ATTACK = RawAnimation
            .begin().then("attack", Animation.LoopType.PLAY_ONCE);

    // === CONSTANTS ===
    /** Reference forward speeds the gait playback rate is scaled against. */
    private static final double WALK_SPEED = 1.42;
    /**
     * gaitPlaybackRate hands the charge value to the gait tracker only while the phase is
     * CHARGING; the windup and the walk both use the walk value.
     */
    private static final double CHARGE_SPEED = 8.82;
    /** Crossfade between the idle and walk gaits. */
    private static final int GAIT_TRANSITION_TICKS = 5;
    // Gait cycles and footfall times for the footfall gate.
    private static final Footfalls.Gait WALK_GAIT = new Footfalls.Gait(30.8, 0.062, 0.562);
    /**
     * tickFootfalls compares gaits by identity against these instances, so the cases must return
     * these same objects rather than equal copies.
     */
    private static final Footfalls.Gait CHARGE_GAIT = new Footfalls.Gait(12.4, 0.065, 0.561);
    /** The windup's own gait cycle. */
    private static final Footfalls.Gait WINDUP_GAIT = new Footfalls.Gait(20.0, 0.0, 0.46);
    /** Offset of the stun stars ahead of and above the body. */
    private static final double STUN_HEAD_FORWARD = 1.28;
    /**
     * spawnStunStars places the stars 1.28 blocks along the body's facing and 1.72 blocks above
     * the feet.
     */
    private static final double STUN_HEAD_HEIGHT = 1.72;

    /** Crossfade into the triggered attack. */
    private static final int ATTACK_TRANSITION_TICKS = 3;
    /** Horizontal padding added to the attack box. */
    private static final double EXTRA_ATTACK_REACH = 0.35;
    /** The attack timeline: impact tick, lock length and cooldown. See {@link #playSwingFoley} for the sounds. */
    private static final int ATTACK_IMPACT_TICK = 17;
    /**
     * The strike's timeline: AttackTimeline reports the hit on tick 17, keeps the lock for 29
     * ticks and waits out the 35-tick cooldown; playSwingFoley's cues at ticks 5 and 15 come
     * before the hit.
     */
    private static final int ATTACK_LOCK_TICKS = 29;
    private static final int ATTACK_COOLDOWN_TICKS = 35;
    /** Ticks before another charge may start. */
    private static final int CHARGE_COOLDOWN_TICKS = 80;
    /** Locked recovery after a charge. */
    private static final int CHARGE_RECOVERY_TICKS = 20;
    /** Length of a withdrawal. */
    private static final int WITHDRAW_TICKS = 200;

    /** Blocks a charge may break. */
    private static final class_6862<class_2248> BREAKABLE = class_6862.method_40092(
            class_7924.field_41254,
            Mythika.id("minotaur_breakable")
    );

    /**
     * Whether a charge may smash this block: the config flag plus the tag.
     */
    public static boolean canSmash(class_2680 state) {
        // Both must hold: with the config flag off, no block can be smashed whatever its tags.
        return Mythika.config.minotaurChargeBreaksBlocks && state.method_26164(BREAKABLE);
    }

    /**
     * Ticked on both sides at the start of method_5773, so isMoving is current for the client's
     * animation controller as well as for the server's footfalls.
     */
    private final GaitTracker gait = new GaitTracker();
    /** Footfall sound gate driven by the current gait. */
    private final Footfalls footfalls = new Footfalls(GAIT_TRANSITION_TICKS);
    /**
     * One timeline shared by the melee goal (through canStartAttack, startAttack and
     * isAttackLocked), by the charge (through canStartCharge and recoverFromCharge) and by the
     * server tick, which advances it once per tick.
     */
    private final AttackTimeline attack = new AttackTimeline(
            ATTACK_IMPACT_TICK, ATTACK_LOCK_TICKS, ATTACK_COOLDOWN_TICKS
    );
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Counts down by one per server tick; canStartCharge needs it at zero or below. It is not
     * written to NBT, so it starts at zero after a reload.
     */
    private int chargeCooldown;

    /** The maze this minotaur guards, if any. */
    @Nullable
    private class_3341 labyrinth;
    /** Ticks left in the current withdrawal. */
    private int withdrawTicks;

    public MinotaurEntity(
            class_1299<? extends class_1588> entityType,
            class_1937 level
    ) {
        super(entityType, level);
        // Experience dropped on death.
        this.field_6194 = 20;
    }

    // === DATA ===

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // Registers the phase with NONE as its start value, after the parent's own tracked values.
        builder.method_56912(DATA_CHARGE_PHASE, (byte) ChargePhase.NONE.ordinal());
    }

    // === ATTRIBUTES ===

    public static class_5132.class_5133 createAttributes() {
        // Health and attack damage come from the config; the other attribute values are fixed
        // here.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, Mythika.config.minotaurHealth)
                .method_26868(class_5134.field_23721, Mythika.config.minotaurAttackDamage)
                .method_26868(class_5134.field_23722, 1.5)
                .method_26868(class_5134.field_23719, 0.2)
                .method_26868(class_5134.field_23718, 0.6)
                .method_26868(class_5134.field_23717, 28.0)
                .method_26868(class_5134.field_47761, 1.0);
    }

    /** Pathfinding that keeps a bound minotaur inside its maze (see {@link MinotaurNavigation}). */
    @Override
    protected class_1408 method_5965(class_1937 level) {
        // Every path the goals request goes through this navigation, so the maze fence applies to
        // all movement that uses pathfinding.
        return new MinotaurNavigation(this, level);
    }

    @Override
    protected void method_5959() {
        // Lower numbers take precedence when goals compete for the same controls.
        this.field_6201.method_6277(0, new class_1347(this));
        // The charge outranks the melee strike.
        this.field_6201.method_6277(1, new MinotaurChargeGoal(this));
        // Below the charge, above the swing: the maze outranks the fight.
        this.field_6201.method_6277(2, new RetreatIntoLabyrinthGoal(this));
        // The melee goal drives the strike through this class's TimedAttacker methods rather than
        // swinging on its own.
        this.field_6201.method_6277(3, new TimedMeleeAttackGoal<>(this, 1.25));
        this.field_6201.method_6277(4, new class_1394(this, 0.9));
        this.field_6201.method_6277(5, new class_1361(this, class_1657.class, 12.0F));
        this.field_6201.method_6277(6, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    /** Binds this minotaur to guard the given maze and restricts its home to it. */
    public void bindToLabyrinth(class_3341 maze) {
        this.labyrinth = maze;
        // Centers the home on the box and uses the larger of two of the box's extents as the
        // radius; method_18407 below replaces that radius test with the exact box whenever a maze
        // is bound.
        this.method_18408(new class_2338(maze.method_22874()), Math.max(maze.method_35414(), maze.method_14663()));
    }

    @Nullable
    public class_3341 labyrinth() {
        return this.labyrinth;
    }

    public boolean guardsLabyrinth() {
        return this.labyrinth != null;
    }

    /** No maze, no fence: the answer is "anywhere". */
    public boolean isInsideLabyrinth(class_2338 pos) {
        // With no maze bound every position counts as inside, so the hurt and tick checks never
        // make an unbound minotaur withdraw.
        return this.labyrinth == null || this.labyrinth.method_14662(pos);
    }

    public boolean isInsideLabyrinth(int x, int y, int z) {
        return this.labyrinth == null || this.labyrinth.method_47593(x, y, z);
    }

    public boolean isInsideLabyrinth(class_243 pos) {
        // Rounds the vector down to the block that contains it.
        return isInsideLabyrinth(class_2338.method_49638(pos));
    }

    public boolean isInsideLabyrinth(class_1297 entity) {
        // Judges the entity by the block it stands in, so a target straddling the wall counts by
        // that one block.
        return isInsideLabyrinth(entity.method_24515());
    }

    /** Home check used by wandering: inside the maze when bound to one. */
    @Override
    public boolean method_18407(class_2338 pos) {
        // Bound: an exact box test; unbound: the parent's home check.
        return this.labyrinth != null ? this.labyrinth.method_14662(pos) : super.method_18407(pos);
    }

    /**
     * Drops the current target and starts the withdrawal countdown.
     */
    public void withdraw() {
        // Clearing the target first means the tick check below won't call withdraw again unless a
        // new target outside the maze is picked.
        this.method_5980(null);
        this.withdrawTicks = WITHDRAW_TICKS;
    }

    public boolean isWithdrawing() {
        return this.withdrawTicks > 0;
    }

    /** Ends the withdrawal early. */
    public void stopWithdrawing() {
        this.withdrawTicks = 0;
    }

    /** Being hurt by an attacker outside the maze makes the minotaur withdraw. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Only a hit that actually dealt damage, on the server, from a source with an attacking
        // entity standing outside the maze restarts the withdrawal.
        boolean hurt = super.method_5643(source, amount);
        if (hurt && !this.method_37908().field_9236
                && source.method_5529() != null
                && !isInsideLabyrinth(source.method_5529())) {
            withdraw();
        }
        return hurt;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (this.labyrinth != null) {
            // Stored as six ints in minimum-then-maximum order, the same order the constructor in
            // method_5749 reads them back in.
            nbt.method_10539("Labyrinth", new int[]{
                    this.labyrinth.method_35415(), this.labyrinth.method_35416(), this.labyrinth.method_35417(),
                    this.labyrinth.method_35418(), this.labyrinth.method_35419(), this.labyrinth.method_35420()
            });
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // A missing tag reads as an empty array, so the length check leaves the minotaur unbound.
        int[] box = nbt.method_10561("Labyrinth");
        if (box.length == 6) {
            // Going through bindToLabyrinth also restores the home restriction, which is not saved
            // separately.
            bindToLabyrinth(new class_3341(box[0], box[1], box[2], box[3], box[4], box[5]));
        }
    }

    // === CHARGE STATE ===

    public boolean isCharging() {
        return chargePhase() == ChargePhase.CHARGING;
    }

    public ChargePhase chargePhase() {
        byte raw = this.field_6011.method_12789(DATA_CHARGE_PHASE);

        ChargePhase[] phases = ChargePhase.values();

        // Guards against a byte outside the enum, falling back to NONE instead of throwing.
        return raw >= 0 && raw < phases.length ? phases[raw] : ChargePhase.NONE;
    }

    public void setChargePhase(ChargePhase phase) {
        this.field_6011.method_12778(DATA_CHARGE_PHASE, (byte) phase.ordinal());
    }

    public boolean canStartCharge() {
        // A charge can't start during a strike's lock, nor during the charge recovery, because
        // both use the same timeline lock.
        return this.chargeCooldown <= 0 && !this.isAttackLocked();
    }

    public void startChargeCooldown() {
        this.chargeCooldown = CHARGE_COOLDOWN_TICKS;
    }

    /** Brief locked recovery after the charge, before the next act may open. */
    public void recoverFromCharge() {
        // Reuses the attack timeline's hold, so for these 20 ticks isAttackLocked reports true and
        // neither a strike nor a new charge can start.
        this.attack.hold(CHARGE_RECOVERY_TICKS);
    }

    /** Server: the charge struck something. Starts the client-side impact shake. */
    public void onChargeImpact() {
        // Sends the status byte from the server to clients, where method_5711 turns it into a
        // screen shake.
        this.method_37908().method_8421(this, EVENT_CHARGE_IMPACT);
    }

    @Override
    public void method_5711(byte id) {
        if (id == EVENT_CHARGE_IMPACT) {
            // Runs only where the status byte is received; any other id falls through to the
            // parent's handling.
            ScreenShake.onSlam(this);
        } else {
            super.method_5711(id);
        }
    }

    /** A puff of dust in front of the hooves. */
    public void spawnHoofDust() {
        // Particles are spawned on the server side only, which sends them to nearby clients.
        if (!(this.method_37908() instanceof class_3218 server)) {
            return;
        }
        // Unit vector along the body's yaw: the dust appears 1.1 blocks ahead and 0.1 above the
        // feet, six particles spread 0.25 horizontally.
        class_243 forward = class_243.method_1030(0.0F, this.field_6283);
        server.method_14199(class_2398.field_11203,
                this.method_23317() + forward.field_1352 * 1.1, this.method_23318() + 0.1,
                this.method_23321() + forward.field_1350 * 1.1,
                6, 0.25, 0.02, 0.25, 0.02);
    }

    /** Stun stars around the head position. */
    public void spawnStunStars() {
        if (!(this.method_37908() instanceof class_3218 server)) {
            return;
        }
        class_243 forward = class_243.method_1030(0.0F, this.field_6283);
        server.method_14199(class_2398.field_11207,
                this.method_23317() + forward.field_1352 * STUN_HEAD_FORWARD,
                this.method_23318() + STUN_HEAD_HEIGHT,
                this.method_23321() + forward.field_1350 * STUN_HEAD_FORWARD,
                3, 0.4, 0.22, 0.4, 0.005);
    }

    /** Pads the attack box horizontally. */
    @Override
    protected class_238 method_53511() {
        // Grows the box by 0.35 on each side in x and z only, so it is 0.7 wider in total and no
        // taller.
        return super.method_53511().method_1009(EXTRA_ATTACK_REACH, 0.0, EXTRA_ATTACK_REACH);
    }

    // === ATTACK STATE ===

    @Override
    public boolean canStartAttack() {
        return this.attack.canStart();
    }

    @Override
    public void startAttack() {
        this.attack.start();
        // The controller and animation names must match those registered in registerControllers,
        // or the trigger does nothing.
        this.triggerAnim("attackController", "attack");
    }

    @Override
    public boolean isAttackLocked() {
        return this.attack.isLocked();
    }

    // === TICK ===

    @Override
    public void method_5773() {
        super.method_5773();
        // The gait tracker runs on both sides; everything below runs on the server only.
        this.gait.tick(this);

        if (!this.method_37908().field_9236) {
            if (this.chargeCooldown > 0) {
                this.chargeCooldown--;
            }
            if (this.withdrawTicks > 0) {
                this.withdrawTicks--;
            }

            // A target outside the maze makes the minotaur withdraw.
            if (this.method_5968() != null && !isInsideLabyrinth(this.method_5968())) {
                // Because withdraw clears the target, this restarts the countdown only after a new
                // target outside the maze has been picked.
                withdraw();
            }
            tickFootfalls();

            // True only on the timeline's impact tick.
            boolean impact = this.attack.tick();

            // Called every tick with the timeline's current tick; only ticks 5, 15 and 17 make a
            // sound.
            playSwingFoley(this.attack.currentTick());

            class_1309 target = this.method_5968();

            // The hit box is padded a further 0.5 in x and z, so it reaches 0.85 past each side of
            // the base box, and the target's box must overlap it on the impact tick.
            if (impact && target != null
                    && this.method_53511().method_1009(0.5, 0.0, 0.5).method_994(target.method_5829())) {
                this.method_6121(target);
            }
        }
    }

    /**
     * The gait the current phase plays: the walk, the charge run, or the windup.
     * Null holds the feet still (idle, or stunned).
     */
    @Nullable
    private Footfalls.Gait currentGait() {
        // Chooses from the synced phase; a null result tells the footfall gate no steps are due.
        return switch (chargePhase()) {
            case WINDUP -> WINDUP_GAIT;
            case CHARGING -> CHARGE_GAIT;
            case STUNNED -> null;
            default -> this.gait.isMoving() ? WALK_GAIT : null;
        };
    }

    /**
     * Plays a footfall when the gate fires: a heavy stamp with dust during the windup,
     * otherwise a step sound on the ground, louder and deeper while charging.
     */
    private void tickFootfalls() {
        Footfalls.Gait cycle = currentGait();
        // The gate decides when a footfall is due from the gait and playback rate; on every other
        // tick this method plays nothing.
        if (!this.footfalls.tick(cycle, gaitPlaybackRate())) {
            return;
        }
        // The windup stamp plays even off the ground or in water, unlike the steps below.
        if (cycle == WINDUP_GAIT) {
            this.method_5783(class_3417.field_22262, 1.4F, 0.5F);
            spawnHoofDust();
        } else if (this.method_24828() && !this.method_5799()) {
            boolean galloping = cycle == CHARGE_GAIT;
            // Charging steps are louder (1.0 against 0.5) and deeper (pitch 0.6 against 0.8) than
            // walking steps.
            this.method_5783(class_3417.field_22262, galloping ? 1.0F : 0.5F, galloping ? 0.6F : 0.8F);
        }
    }

    /**
     * The gait playback rate, measured against the charge or walk reference speed.
     */
    public double gaitPlaybackRate() {
        // The same rate drives both the footfall gate and the gait animation's speed, keeping
        // sounds in step with the legs.
        return this.gait.rateFor(this.isCharging() ? CHARGE_SPEED : WALK_SPEED);
    }

    // === ANIMATION ===

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Picks the loop from the synced phase, so clients follow the server's charge state; the
        // rate function scales its playback.
        controllers.add(new GaitAnimationController<>(this, "controller", GAIT_TRANSITION_TICKS, state -> {
            return switch (chargePhase()) {
                case WINDUP -> state.setAndContinue(CHARGE_WINDUP);
                case CHARGING -> state.setAndContinue(CHARGE);
                case STUNNED -> state.setAndContinue(STUN);
                default -> state.setAndContinue(this.gait.isMoving() ? WALK : IDLE);
            };
        }, MinotaurEntity::gaitPlaybackRate));
        // Triggered attack only; stopped otherwise.
        controllers.add(new AnimationController<>(this, "attackController", ATTACK_TRANSITION_TICKS, state -> PlayState.STOP)
                .triggerableAnim("attack", ATTACK));
    }

    @Override
    public int method_5978() {
        return 25;
    }

    @Override protected class_3414 method_5994() { return class_3417.field_22256; }
    @Override protected class_3414 method_6011(class_1282 damageSource) { return class_3417.field_22260; }
    @Override protected class_3414 method_6002() { return class_3417.field_22259; }
    /**
     * Left empty so the only step sounds are the gait-timed ones from tickFootfalls.
     */
    @Override protected void method_5712(class_2338 pos, class_2680 state) { }

    /**
     * Swing sounds keyed to the attack timeline.
     */
    private void playSwingFoley(int tick) {
        // Ticks count from the strike's start at 20 per second, so tick 5 is 0.25 s and tick 15 is
        // 0.75 s.
        switch (tick) {
            case 5 -> this.method_5783(class_3417.field_22257, 1.0F, 0.7F); // 0.25 s
            case 15 -> this.method_5783(class_3417.field_49784, 0.7F, 1.2F); // 0.75 s
            case ATTACK_IMPACT_TICK -> {
                this.method_5783(class_3417.field_33439, 1.2F, 0.6F); // impact
                this.method_5783(class_3417.field_22258, 1.0F, 0.8F);
            }
            default -> {
            }
        }
    }

    @Override
    public float method_6017() {
        return 0.75F;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}

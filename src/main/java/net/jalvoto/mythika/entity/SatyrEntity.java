package net.jalvoto.mythika.entity;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1315;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1338;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_3922;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_7;
import net.jalvoto.mythika.Mythika;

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
 * The satyr: a melee mob that pipes at lit campfires and, when fighting,
 * takes turns striking with the rest of its pack ({@link AttackTimeline}).
 *
 * <p>Packmates playing the war song add a small attack damage boost to the
 * pack's current champion.
 */
public class SatyrEntity extends class_1314 implements GeoEntity, TimedAttacker {

    // ===== animations ======================================================
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation RUN  = RawAnimation.begin().thenLoop("run");
    private static final RawAnimation MUSIC = RawAnimation.begin().thenLoop("music");
    private static final RawAnimation ATTACK = RawAnimation.begin().then("attack", Animation.LoopType.PLAY_ONCE);

    // ===== speed & blend ===================================================
    private static final double WALK_SPEED = 0.91;
    private static final double RUN_SPEED  = 2.19;
    private static final double RUN_THRESHOLD = 1.41;
    private static final int GAIT_TRANSITION_TICKS = 5;

    /** Hoof footfall cycles for the walk and run clips. */
    private static final Footfalls.Gait WALK_GAIT = new Footfalls.Gait(28.6, 0.478, 0.976);
    private static final Footfalls.Gait RUN_GAIT = new Footfalls.Gait(11.9, 0.478, 0.976);

    // ===== the strike in turn ==============================================
    private static final int ATTACK_TRANSITION_TICKS = 3;
    private static final int MUSIC_TRANSITION_TICKS = 8;
    private static final int ATTACK_IMPACT_TICK = 25;
    private static final int ATTACK_COOLDOWN_TICKS = 41;

    // ===== campfire memory =================================================
    private static final int CAMPFIRE_SEARCH_RADIUS = 10;
    private static final int CAMPFIRE_SEARCH_HEIGHT = 4;
    private static final int CAMPFIRE_SCAN_INTERVAL = 80;
    /** How far the home fire may be for the satyr to still return to it. */
    private static final int CAMPFIRE_RETURN_RADIUS = 32;

    // ===== the war band ====================================================
    /** A turn held longer than this counts as spent. */
    private static final int TURN_TIMEOUT_TICKS = 160;
    private static final int ROLE_INTERVAL = 10;
    /** Each waited tick takes this much off a member's distance score. */
    private static final double WAIT_WEIGHT = 0.02;
    private static final int MAX_WAIT_TICKS = 400;

    /** Attack damage added to the champion per war-piping packmate. */
    private static final double FURY_PER_PIPER = 0.12;

    /** Most pipers counted toward the champion's fury. */
    private static final int MAX_PIPERS = 5;

    /** Modifier id for the chorus fury boost. */
    private static final class_2960 CHORUS_FURY = Mythika.id("satyr_chorus_fury");
    private static final double PACK_RADIUS = 12.0;

    // ===== the pipe (presentation) =========================================
    /** Look-at weight while piping, eased into and out of. */
    private static final float PIPING_HEAD_LOOK = 0.25F;
    private static final float HEAD_LOOK_EASING = 0.15F;
    private static final float MELODY_VOLUME = 0.7F;
    private static final float DRONE_VOLUME = 0.45F;
    private static final float WAR_VOLUME = 0.9F;
    /** Reach for the particle stream from the mouth. */
    private static final double MOUTH_REACH = 2.0;

    public static final int VARIANTS = 3;
    private static final class_2940<Integer> DATA_VARIANT = class_2945.method_12791(SatyrEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> DATA_PLAYING_MUSIC = class_2945.method_12791(SatyrEntity.class, class_2943.field_13323);
    /** The revel's anchor (the lit campfire), absent for the war song. */
    private static final class_2940<Optional<class_2338>> DATA_CAMPFIRE = class_2945.method_12791(SatyrEntity.class, class_2943.field_13315);
    /** War song or revel. */
    private static final class_2940<Boolean> DATA_WAR_SONG = class_2945.method_12791(SatyrEntity.class, class_2943.field_13323);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final GaitTracker gait = new GaitTracker();
    private final Footfalls footfalls = new Footfalls(GAIT_TRANSITION_TICKS);
    private final AttackTimeline attack = new AttackTimeline(ATTACK_IMPACT_TICK,
            0, ATTACK_COOLDOWN_TICKS);

    /** Nearest lit campfire — not synced, rescanned every
     *  {@link #CAMPFIRE_SCAN_INTERVAL} ticks. */
    @Nullable private class_2338 knownCampfire;
    private int nextCampfireScan;
    /** The fire the satyr keeps coming back to. Persisted, and dropped once it
     *  is no longer lit. */
    @Nullable private class_2338 homeCampfire;

    /** Set while the satyr is fetching fuel for a fire. */
    private boolean buildingFire;

    // ===== band roles (recomputed every ROLE_INTERVAL ticks) ===============
    private boolean champion;
    private int packIndex;
    private int packSize = 1;
    private int nextRoleCheck;
    private double packBearing;
    @Nullable private SatyrEntity packChampion;
    private long turnEndedAt;
    private long turnStartedAt;
    private int pipersBehind;

    /** The aulos mouth in world space, used for note particles. */
    @Nullable private class_243 aulosMouth;
    private float headLookWeight = 1.0F;

    public SatyrEntity(class_1299<? extends class_1314> entityType, class_1937 level) {
        super(entityType, level);
        this.field_6194 = 5;
        this.method_5941(class_7.field_3, -1.0F);
        this.method_5941(class_7.field_9, 16.0F);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, Mythika.config.satyrHealth)
                .method_26868(class_5134.field_23721, Mythika.config.satyrAttackDamage)
                .method_26868(class_5134.field_23719, 0.19)
                .method_26868(class_5134.field_23717, 20.0);
    }

    public static boolean checkSatyrSpawnRules(class_1299<SatyrEntity> type, class_1936 level, class_3730 spawnType, class_2338 pos, class_5819 random) {
        return level.method_8320(pos.method_10074()).method_26164(class_3481.field_35567)
                && level.method_22335(pos, 0) > 8;
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new ChargeInTurnGoal(this));
        this.field_6201.method_6277(2, new MenacingChorusGoal(this));
        this.field_6201.method_6277(3, new class_1338<>(this, class_1588.class, 8.0F, 1.4, 1.6));
        // Campfire behaviour ranks below fighting and fleeing.
        this.field_6201.method_6277(4, new LightCampfireGoal(this));
        this.field_6201.method_6277(5, new PipeAtCampfireGoal(this));
        this.field_6201.method_6277(6, new ReturnToCampfireGoal(this));
        this.field_6201.method_6277(7, new FollowFireBuilderGoal(this));
        this.field_6201.method_6277(8, new class_1394(this, 0.75));
        this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 8.0F));
        this.field_6201.method_6277(10, new class_1376(this));

        // Other satyrs are never retaliated against.
        this.field_6185.method_6277(1, new class_1399(this, SatyrEntity.class).method_6318());
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_VARIANT, 0);
        builder.method_56912(DATA_PLAYING_MUSIC, false);
        builder.method_56912(DATA_CAMPFIRE, Optional.empty());
        builder.method_56912(DATA_WAR_SONG, false);
    }

    // ===== data =============================================================

    public int getVariant() {
        return this.field_6011.method_12789(DATA_VARIANT);
    }

    public void setVariant(int variant) {
        this.field_6011.method_12778(DATA_VARIANT, class_3532.method_15340(variant, 0, VARIANTS - 1));
    }

    public boolean isPlayingMusic() {
        return this.field_6011.method_12789(DATA_PLAYING_MUSIC);
    }

    @Nullable
    public class_2338 getCampfire() {
        return this.field_6011.method_12789(DATA_CAMPFIRE).orElse(null);
    }

    public boolean isWarSong() {
        return this.field_6011.method_12789(DATA_WAR_SONG);
    }

    /** Starts the revel: piping at this fire. */
    public void startPiping(class_2338 fire) {
        this.field_6011.method_12778(DATA_CAMPFIRE, Optional.of(fire));
        this.field_6011.method_12778(DATA_WAR_SONG, false);
        this.field_6011.method_12778(DATA_PLAYING_MUSIC, true);
    }

    /** Starts the war song, which has no campfire anchor. */
    public void startWarSong() {
        this.field_6011.method_12778(DATA_CAMPFIRE, Optional.empty());
        this.field_6011.method_12778(DATA_WAR_SONG, true);
        this.field_6011.method_12778(DATA_PLAYING_MUSIC, true);
    }

    public void stopPiping() {
        this.field_6011.method_12778(DATA_PLAYING_MUSIC, false);
        this.field_6011.method_12778(DATA_WAR_SONG, false);
        this.field_6011.method_12778(DATA_CAMPFIRE, Optional.empty());
    }

    // ===== campfire =========================================================

    /** One voice per satyr, stable for its whole life: about a third hold
     *  the drone while the rest take the melodies. Derived from the UUID,
     *  never persisted. */
    public boolean isDroning() {
        return Math.floorMod(this.method_5667().hashCode(), 3) == 0;
    }

    /** Nearest lit campfire this satyr knows of, scanned occasionally. */
    @Nullable
    public class_2338 nearestCampfire() {
        if (this.field_6012 >= this.nextCampfireScan) {
            this.nextCampfireScan = this.field_6012 + CAMPFIRE_SCAN_INTERVAL;
            this.knownCampfire = class_2338.method_25997(this.method_24515(), CAMPFIRE_SEARCH_RADIUS, CAMPFIRE_SEARCH_HEIGHT,
                    pos -> isLitCampfire(this.method_37908(), pos)).map(class_2338::method_10062).orElse(null);
            // A found fire becomes the home fire.
            if (this.knownCampfire != null) {
                this.homeCampfire = this.knownCampfire;
            }
        }
        return this.knownCampfire;
    }

    /** Drops the cached fire and forces a rescan; the home fire is kept. */
    public void forgetCampfire() {
        this.knownCampfire = null;
        this.nextCampfireScan = 0;
    }

    // ===== the home fire ====================================================

    /** The home fire, if it is within {@link #CAMPFIRE_RETURN_RADIUS}, loaded
     *  and still lit; an unlit home fire is forgotten. */
    @Nullable
    public class_2338 campfireToReturnTo() {
        if (this.homeCampfire == null || !this.homeCampfire.method_19769(this.method_19538(), CAMPFIRE_RETURN_RADIUS)
                || !this.method_37908().method_22340(this.homeCampfire)) {
            return null;
        }
        if (!isLitCampfire(this.method_37908(), this.homeCampfire)) {
            // The fire is out or gone: the claim lapses.
            this.homeCampfire = null;
            return null;
        }
        return this.homeCampfire;
    }

    /** Claims a fire as home. */
    public void rememberCampfire(class_2338 fire) {
        this.homeCampfire = fire.method_10062();
    }

    public void forgetHomeCampfire() {
        this.homeCampfire = null;
    }

    public boolean isBuildingFire() {
        return this.buildingFire;
    }

    public void setBuildingFire(boolean building) {
        this.buildingFire = building;
    }

    // ===== band roles =======================================================

    public boolean isChampion() {
        return champion;
    }

    public int packIndex() {
        return packIndex;
    }

    public int packSize() {
        return packSize;
    }

    @Nullable
    public SatyrEntity packChampion() {
        return packChampion;
    }

    private void tickWarRole() {
        class_1309 target = this.method_5968();
        if (target == null) {
            champion = false;
            packChampion = null;
            packIndex = 0;
            packSize = 1;
            setChorusBoost(0);
            return;
        }
        if (!Mythika.config.satyrPlaysMusic) {
            champion = true;
            setChorusBoost(0);
            return;
        }
        if (field_6012 < nextRoleCheck) {
            return;
        }
        nextRoleCheck = field_6012 + ROLE_INTERVAL;

        long now = this.method_37908().method_8510();

        // Holding a turn past the timeout spends it.
        if (champion && now - turnStartedAt > TURN_TIMEOUT_TICKS) {
            turnEndedAt = now;
        }

        List<SatyrEntity> pack = this.method_37908().method_8390(SatyrEntity.class,
                target.method_5829().method_1014(PACK_RADIUS),
                other -> other.method_5805() && other.method_5968() == target);
        pack.sort(Comparator.comparing(class_1297::method_5667));
        int index = pack.indexOf(this);
        if (index < 0) {
            // Not in the roster yet: swing freely.
            champion = true;
            packChampion = null;
            packIndex = 0;
            packSize = 1;
            setChorusBoost(0);
            return;
        }
        packIndex = index;
        packSize = pack.size();

        // A member already swinging keeps the turn; otherwise the best score
        // (close and long-waiting) takes it.
        SatyrEntity swinging = null;
        SatyrEntity next = null;
        SatyrEntity longestWaited = pack.get(0);
        double best = 0.0;
        int pipers = 0;
        for (SatyrEntity member : pack) {
            if (member.turnEndedAt < longestWaited.turnEndedAt) {
                longestWaited = member;
            }
            // Only packmates playing the war song count toward the fury.
            if (member != this && member.isPlayingMusic() && member.isWarSong()) {
                pipers++;
            }
            if (swinging == null && member.attack.isSwinging()) {
                swinging = member;
            }
            if (!member.canStartAttack()) {
                continue;
            }
            double waited = Math.min(now - member.turnEndedAt, MAX_WAIT_TICKS);
            double score = member.method_5739(target) - waited * WAIT_WEIGHT;
            if (next == null || score < best) {
                best = score;
                next = member;
            }
        }
        packChampion = swinging != null ? swinging : (next != null ? next : longestWaited);
        if (packChampion == this && !champion) {
            turnStartedAt = now;
        }
        champion = packChampion == this;
        setChorusBoost(champion ? Math.min(pipers, MAX_PIPERS) : 0);

        // The band's mean bearing as seen from the target.
        double x = 0.0;
        double z = 0.0;
        for (SatyrEntity member : pack) {
            x += member.method_23317();
            z += member.method_23321();
        }
        packBearing = Math.atan2(z / pack.size() - target.method_23321(), x / pack.size() - target.method_23317());
    }

    public double packBearing() {
        return packBearing;
    }

    /** Updates the attack damage boost from the pipers behind this satyr. */
    private void setChorusBoost(int pipers) {
        if (pipers == pipersBehind) {
            return;
        }
        pipersBehind = pipers;
        boost(class_5134.field_23721, CHORUS_FURY, pipers * FURY_PER_PIPER);
    }

    private void boost(class_6880<class_1320> attribute,
                       class_2960 id, double amount) {
        class_1324 instance = this.method_5996(attribute);
        if (instance == null) {
            return;
        }
        instance.method_6200(id);
        if (amount > 0.0) {
            instance.method_26835(new class_1322(id, amount, class_1322.class_1323.field_6330));
        }
    }

    /** A lit campfire — the shared rule behind seeking the fire and returning
     *  to it. */
    public static boolean isLitCampfire(class_1922 level, class_2338 pos) {
        return class_3922.method_23896(level.method_8320(pos));
    }

    // ===== presentation =====================================================

    public void setAulosMouth(class_243 mouth) {
        this.aulosMouth = mouth;
    }

    public float headLookWeight() {
        return headLookWeight;
    }

    // ===== data save / load =================================================

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 spawnType, @Nullable class_1315 spawnGroupData) {
        this.setVariant(this.field_5974.method_43048(VARIANTS));
        return super.method_5943(level, difficulty, spawnType, spawnGroupData);
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10569("Variant", this.getVariant());
        if (this.homeCampfire != null) {
            tag.method_10544("HomeCampfire", this.homeCampfire.method_10063());
        }
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        this.setVariant(tag.method_10550("Variant"));
        this.homeCampfire = tag.method_10545("HomeCampfire") ? class_2338.method_10092(tag.method_10537("HomeCampfire")) : null;
    }

    // ===== tick =============================================================

    @Override
    public void method_5773() {
        super.method_5773();
        gait.tick(this);
        tickMusic();
        if (!this.method_37908().field_9236) {
            tickWarRole();
            tickFootfalls();
            boolean impact = attack.tick();
            playSwingFoley(attack.currentTick());
            if (impact) {
                // The moment of the hit spends the turn.
                turnEndedAt = method_37908().method_8510();
                class_1309 target = method_5968();
                if (target != null && this.method_53511().method_1009(0.5, 0.0, 0.5).method_994(target.method_5829())) {
                    this.method_6121(target);
                }
            }
        }
    }

    /** The threshold for the run clip. */
    public boolean isRunning() {
        return gait.blocksPerSecond() >= RUN_THRESHOLD;
    }

    /** Drives the hoof footfall cadence from gait speed. */
    private void tickFootfalls() {
        Footfalls.Gait cycle = null;
        if (gait.isMoving()) {
            cycle = isRunning() ? RUN_GAIT : WALK_GAIT;
        }
        if (footfalls.tick(cycle, gaitPlaybackRate()) && this.method_24828() && !this.method_5799()) {
            this.method_5783(class_3417.field_29819, 0.15F, 1.0F);
        }
    }

    /** Walk and run clips have different natural speeds. */
    public double gaitPlaybackRate() {
        return gait.rateFor(isRunning() ? RUN_SPEED : WALK_SPEED);
    }

    private void tickMusic() {
        boolean playing = isPlayingMusic() && this.method_5805();
        if (this.method_37908().field_9236) {
            float target = playing ? PIPING_HEAD_LOOK : 1.0F;
            headLookWeight += (target - headLookWeight) * HEAD_LOOK_EASING;
        }
        if (!playing) {
            return;
        }
        boolean war = isWarSong();
        boolean droning = isDroning();
        long gameTime = this.method_37908().method_8510();
        int note;
        if (war) {
            // Every satyr's line derives from the same clock, so the pipes stay in time.
            note = SatyrTunes.warNote(gameTime, droning);
        } else {
            // The revel's melody is seeded by its fire.
            class_2338 fire = getCampfire();
            note = SatyrTunes.revelNote(gameTime, fire == null ? 0L : fire.method_10063(), droning);
        }
        if (note == SatyrTunes.REST) {
            return; // a beat between notes
        }
        if (!this.method_37908().field_9236) {
            class_3414 voice = war && droning ? class_3417.field_18310.comp_349() : class_3417.field_14989.comp_349();
            float volume = war ? WAR_VOLUME : droning ? DRONE_VOLUME : MELODY_VOLUME;
            this.method_37908().method_43128(null, this.method_23317(), this.method_23320(), this.method_23321(), voice, this.method_5634(), volume, SatyrTunes.pitch(note));
        } else if (this.aulosMouth != null && this.aulosMouth.method_1025(this.method_19538()) < MOUTH_REACH * MOUTH_REACH) {
            // Squared distance: the mouth must be within MOUTH_REACH.
            this.method_37908().method_8406(class_2398.field_11224, this.aulosMouth.field_1352, this.aulosMouth.field_1351, this.aulosMouth.field_1350,
                    SatyrTunes.colour(note), 0.0, 0.0);
        }
    }

    // ===== attack ===========================================================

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
        return false;
    }

    // ===== geckolib =========================================================

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new GaitAnimationController<>(this, "controller", GAIT_TRANSITION_TICKS, state -> {
            if (gait.isMoving()) {
                return state.setAndContinue(isRunning() ? RUN : WALK);
            }
            return state.setAndContinue(IDLE);
        }, SatyrEntity::gaitPlaybackRate));
        controllers.add(new AnimationController<>(this, "musicController", MUSIC_TRANSITION_TICKS,
                state -> isPlayingMusic() ? state.setAndContinue(MUSIC) : PlayState.STOP));
        controllers.add(new AnimationController<>(this, "attackController", ATTACK_TRANSITION_TICKS, state -> PlayState.STOP)
                .triggerableAnim("attack", ATTACK));
    }

    @Override
    public int method_5978() {
        return 30;
    }

    /** Foley on the attack clip's beats. Server-only. */
    private void playSwingFoley(int tick) {
        switch (tick) {
            case 17 -> this.method_5783(class_3417.field_29813, 0.8F, 1.1F);
            case ATTACK_IMPACT_TICK -> this.method_5783(class_3417.field_33439, 0.8F, 1.2F);
            default -> { }
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_29809;
    }

    @Override
    protected class_3414 method_6011(class_1282 damageSource) {
        return class_3417.field_29811;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_29810;
    }

    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        // Step sounds come from the footfall cadence instead.
    }
}

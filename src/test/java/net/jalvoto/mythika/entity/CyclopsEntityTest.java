/*
 * Server-side tests of the cyclops, on a world floored with field_10340 out to 24 blocks that is
 * built anew for each test instance. They tick the world one step at a time and read back the
 * sounds and particles it records, along with health, velocity, block states and running goals.
 * This covers the slam's timing, falloff and knockback, block smashing under the config flag and
 * the griefing game rule, pathing through smashable blocks, breaking out when penned in, going
 * back to its lair, saving, steps in time with its gait, and targeting. restore sets the config
 * flag back after every test because brokenWallBlocks changes it.
 */
package net.jalvoto.mythika.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.jalvoto.mythika.Mythika;
import net.jalvoto.mythika.TestWorlds;
import net.jalvoto.mythika.registry.EntityRegistry;
import net.minecraft.class_11;
import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CyclopsEntityTest {
    private static final int STAND = TestWorlds.FLOOR_Y + 1;

    private final class_3218 world = TestWorlds.flat(class_2246.field_10340, 24);

    @AfterEach
    void restore() {
        Mythika.config.cyclopsBreaksBlocks = true;
    }

    @Test
    void theSlamHitsAroundThePointAheadWithFalloffKnockbackAndLift() {
        // The target stands 3 blocks ahead of the cyclops and a second player stands 2 blocks to
        // its side, so both are caught in the slam.
        CyclopsEntity cyclops = cyclops(0.5, 0.5);
        class_1657 atCentre = player(0.5, 3.5);
        class_1657 atTwo = player(2.5, 3.5);
        cyclops.method_5980(atCentre);
        List<Integer> cues = new ArrayList<>();
        CyclopsEntity other = null;
        for (int tick = 1; tick <= 28; tick++) {
            // A second cyclops is added on tick 28, 3.5 blocks from the target, and must come out
            // unhurt.
            if (tick == 28) {
                other = cyclops(0.5, 7.0);
            }
            int before = world.sounds().size();
            world.tick();
            // Only the sounds added during this tick are checked, by slicing the record from its
            // size before the tick. Each tick is counted at most once.
            if (world.sounds().subList(before, world.sounds().size()).stream().anyMatch(s -> isSwingCue(s.sound()))) {
                cues.add(tick);
            }
        }
        assertEquals(List.of(5, 23, 26, 28), cues);
        // The centre takes the full 26, and the player 2 blocks away takes 75% of it, which is
        // 19.5.
        assertEquals(100.0F - 26.0F, atCentre.getHealth(), 0.1);
        assertEquals(100.0F - 26.0F * 0.75F, atTwo.getHealth(), 0.1);
        assertTrue(atTwo.method_23317() > 3.0 && atTwo.method_18798().field_1352 > 0.5, "pushed away from the centre");
        assertTrue(atTwo.method_18798().field_1351 > 0.0, "lifted");
        assertEquals(other.getMaxHealth(), other.getHealth());
        assertTrue(world.particles().stream().anyMatch(p -> p.effect() instanceof class_2388 debris
                && debris.state().equals(class_2246.field_10340.method_9564()) && p.count() == 60));

        List<Integer> windups = new ArrayList<>();
        for (int tick = 29; tick <= 100; tick++) {
            int before = world.sounds().size();
            world.tick();
            if (world.sounds().subList(before, world.sounds().size()).stream().anyMatch(s -> s.sound() == class_3417.field_14733)) {
                windups.add(tick);
            }
        }
        // Read against the first windup on tick 5, the next windup may come no sooner than 64
        // ticks after it.
        assertTrue(windups.get(0) >= 64 + 5, "the next swing waits out the cooldown: " + windups);
    }

    private static boolean isSwingCue(class_3414 sound) {
        return sound == class_3417.field_14733 || sound == class_3417.field_49784 || sound == class_3417.field_14929
                || sound == class_3417.field_49924;
    }

    @Test
    void itSmashesThroughBreakableBlocksOnlyWhenTheConfigAndTheGameRuleAllow() {
        // The wall holds 7 × 4 = 28 blocks; 12 of them break when both the config flag and the
        // game rule allow it, and none break if either one forbids it.
        assertEquals(12, brokenWallBlocks(true, true));
        assertEquals(0, brokenWallBlocks(false, true));
        assertEquals(0, brokenWallBlocks(true, false));
    }

    /** Blocks broken out of a wall of logs standing between a cyclops and its target. */
    private int brokenWallBlocks(boolean config, boolean griefing) {
        class_3218 world = TestWorlds.flat(class_2246.field_10340, 12);
        Mythika.config.cyclopsBreaksBlocks = config;
        // This is the game rule that FabricPlatformHelper.canGrief reads for the breaker's world.
        world.method_8450().set(class_1928.field_19388, griefing);
        for (int x = -3; x <= 3; x++) {
            for (int y = STAND; y < STAND + 4; y++) {
                world.method_8501(new class_2338(x, y, 3), class_2246.field_10431.method_9564());
            }
        }
        CyclopsEntity cyclops = TestWorlds.spawn(world, EntityRegistry.CYCLOPS.get(), 0.5, STAND, 0.5);
        class_1657 player = TestWorlds.spawn(world, class_1299.PLAYER, 0.5, STAND, 8.5);
        cyclops.method_5980(player);
        TestWorlds.tick(world, 100);
        // The breaking sound must be recorded exactly when both switches are on.
        assertEquals(config && griefing, world.sounds().stream().anyMatch(s -> s.sound() == class_3417.field_15240));
        int broken = 0;
        for (int x = -3; x <= 3; x++) {
            for (int y = STAND; y < STAND + 4; y++) {
                broken += world.method_8320(new class_2338(x, y, 3)).method_26215() ? 1 : 0;
            }
        }
        return broken;
    }

    @Test
    void pathsPlannedAfterATargetCountSmashableBlocksAsOpen() {
        for (int y = STAND; y < STAND + 5; y++) {
            for (int x = -4; x <= 4; x++) {
                world.method_8501(new class_2338(x, y, 3), class_2246.field_10431.method_9564());
            }
        }
        CyclopsEntity cyclops = cyclops(0.5, 0.5);
        class_2338 beyond = new class_2338(0, STAND, 8);
        // With no target, the 9-wide, 5-high wall leaves no way through to z = 8.
        assertFalse(cyclops.method_5942().findPathTo(beyond).reachesTarget());
        cyclops.method_5980(player(0.5, 8.5));
        // Once the cyclops has a target, the planner counts the logs as open and routes through
        // the wall at x = 0.
        class_11 path = cyclops.method_5942().findPathTo(beyond);
        assertTrue(path.reachesTarget());
        assertTrue(path.nodes().contains(new class_2338(0, STAND, 3)));
        // With the game rule off, a newly planned path treats the logs as solid again.
        world.method_8450().set(class_1928.field_19388, false);
        assertFalse(cyclops.method_5942().findPathTo(beyond).reachesTarget());
    }

    @Test
    void pennedInForThirtyTicksItBreaksOutOrElseJumps() {
        CyclopsEntity logs = penned(-10, class_2246.field_10431);
        CyclopsEntity stone = penned(10, class_2246.field_10340);
        // After 38 ticks neither cyclops has acted: the log ring is whole and the other cyclops is
        // not stuck yet. Both act within the next 5 ticks.
        TestWorlds.tick(world, 38);
        assertFalse(stone.isStuck());
        assertEquals(16, countAround(-10, class_2246.field_10431));
        double highest = 0;
        for (int tick = 0; tick < 5; tick++) {
            world.tick();
            // The highest y is kept because the jump is over before the loop ends.
            highest = Math.max(highest, stone.method_23318());
        }
        assertTrue(stone.isStuck());
        assertTrue(highest > STAND, "jumps when nothing around it breaks");
        assertEquals(0, countAround(-10, class_2246.field_10431), "breaks out of the logs penning it in");
        assertEquals(16, countAround(10, class_2246.field_10340));
    }

    /** A cyclops with no target in a two-block-wide hole walled by the block on every side. */
    private CyclopsEntity penned(int x, class_2248 block) {
        for (class_2338 pos : ring(x)) {
            world.method_8501(pos, block.method_9564());
        }
        // At (x, 1) the cyclops stands in the middle of the 2 × 2 hole.
        return cyclops(x, 1.0);
    }

    /**
     * This gives 16 positions: at each of the two heights, two blocks on each of the four sides of
     * the hole, which spans x - 1 to x and z 0 to 1.
     */
    private static List<class_2338> ring(int x) {
        List<class_2338> ring = new ArrayList<>();
        for (int y = STAND; y < STAND + 2; y++) {
            for (int i = 0; i < 2; i++) {
                ring.add(new class_2338(x - 2, y, i));
                ring.add(new class_2338(x + 1, y, i));
                ring.add(new class_2338(x - 1 + i, y, -1));
                ring.add(new class_2338(x - 1 + i, y, 2));
            }
        }
        return ring;
    }

    private int countAround(int x, class_2248 block) {
        return (int) ring(x).stream().filter(pos -> world.method_8320(pos).method_26204() == block).count();
    }

    @Test
    void theLairCallsItHomeGivesUpAndIsSaved() {
        CyclopsEntity cyclops = cyclops(20.5, 0.5);
        class_2338 lair = new class_2338(0, STAND, 0);
        cyclops.bindToLair(lair, 40);
        assertEquals(16, cyclops.homeRadius());
        int ticks = 0;
        // The distance is squared, so 64 means 8 blocks; the cyclops starts 20.5 blocks away and
        // has 400 ticks to come back.
        while (cyclops.method_5707(net.minecraft.class_243.method_24953(lair)) >= 64 && ticks < 400) {
            world.tick();
            ticks++;
        }
        assertTrue(ticks < 400, "walked back within 8 blocks of the lair");

        class_2487 saved = new class_2487();
        cyclops.method_5652(saved);
        CyclopsEntity loaded = EntityRegistry.CYCLOPS.get().method_5883(world);
        loaded.method_5749(saved);
        assertEquals(lair, loaded.lair());
        assertEquals(16, loaded.homeRadius());
        CyclopsEntity unbound = EntityRegistry.CYCLOPS.get().method_5883(world);
        // Data with no lair saved in it loads with a null lair.
        unbound.method_5749(new class_2487());
        assertNull(unbound.lair());
    }

    @Test
    void aBlockedWayHomeIsGivenUpAfter800TicksAndTriedAgainAfter300() {
        // Builds a closed box from x -22 to 22 and z -3 to 3, split by a solid wall at x = 0, so
        // the cyclops at x 18.5 can never reach its lair at x -18.
        for (class_2338 pos : class_2338.method_10094(-22, STAND, -3, 22, STAND + 5, 3)) {
            if (Math.abs(pos.method_10263()) == 22 || Math.abs(pos.method_10260()) == 3 || pos.method_10263() == 0) {
                world.method_8501(pos, class_2246.field_10340.method_9564());
            }
        }
        CyclopsEntity cyclops = cyclops(18.5, 0.5);
        cyclops.bindToLair(new class_2338(-18, STAND, 0), 40);
        List<Boolean> running = new ArrayList<>();
        for (int tick = 0; tick < 1150; tick++) {
            world.tick();
            running.add(cyclops.goalSelector().running().stream().anyMatch(ReturnToLairGoal.class::isInstance));
        }
        // start is the first tick the goal runs, stop is the first idle tick after it, and again
        // is the next running tick. The run must last 800 ticks and the pause 300, each give or
        // take one tick.
        int start = running.indexOf(true);
        int stop = running.subList(start, running.size()).indexOf(false) + start;
        int again = running.subList(stop, running.size()).indexOf(true) + stop;
        assertEquals(800, stop - start, 1);
        assertEquals(300, again - stop, 1);
    }

    @Test
    void itStepsInTimeWithItsMeasuredSpeed() {
        CyclopsEntity cyclops = cyclops(0.5, 0.5);
        TestWorlds.tick(world, 20);
        assertFalse(world.sounds().stream().anyMatch(s -> s.sound() == class_3417.field_14929), "no steps standing still");
        List<Integer> steps = new ArrayList<>();
        for (int tick = 0; tick < 120; tick++) {
            // The navigation call is repeated every tick so the cyclops keeps walking toward z =
            // 23.5.
            cyclops.method_5942().method_6337(0.5, STAND, 23.5, 0.85);
            int before = world.sounds().size();
            world.tick();
            if (world.sounds().subList(before, world.sounds().size()).stream().anyMatch(s -> s.sound() == class_3417.field_14929)) {
                steps.add(tick);
            }
        }
        double rate = cyclops.gaitPlaybackRate();
        assertTrue(rate > 1.0 && rate < 2.0, "rate " + rate);
        int last = steps.size() - 1;
        // Steps come every 20 / rate ticks: at a rate of 1.5 the last two are about 13 ticks
        // apart, give or take one.
        assertEquals(20 / rate, steps.get(last) - steps.get(last - 1), 1.0);
    }

    @Test
    void itTargetsPlayersAndIronGolemsAndRetaliates() {
        CyclopsEntity cyclops = cyclops(0.5, 0.5);
        class_1439 golem = TestWorlds.spawn(world, class_1299.IRON_GOLEM, 0.5, STAND, 12.5);
        // The golem, 12 blocks away, is chosen while it is the only candidate, and a player added
        // later takes its place.
        TestWorlds.tickUntil(world, 100, () -> cyclops.method_5968() != null);
        assertSame(golem, cyclops.method_5968());
        class_1657 player = player(0.5, -10.5);
        TestWorlds.tickUntil(world, 100, () -> cyclops.method_5968() == player);
        assertSame(player, cyclops.method_5968(), "players come first");

        CyclopsEntity calm = cyclops(-18.5, -18.5);
        CyclopsEntity attacker = cyclops(-18.5, -10.5);
        // After one tick, damage from another cyclops makes the calm one target its attacker.
        calm.method_5643(calm.method_48923().method_48812(attacker), 1.0F);
        world.tick();
        assertSame(attacker, calm.method_5968());
    }

    private CyclopsEntity cyclops(double x, double z) {
        return TestWorlds.spawn(world, EntityRegistry.CYCLOPS.get(), x, STAND, z);
    }

    private class_1657 player(double x, double z) {
        return TestWorlds.player(world, x, STAND, z, 100.0F);
    }
}

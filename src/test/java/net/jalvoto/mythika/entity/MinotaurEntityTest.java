/*
 * Checks the minotaur's behaviour. The tests cover its charge cycle of windup, run, hit, recovery
 * and cooldown, and walls that either stun it or are broken through depending on a config flag and
 * a game rule. They also cover dodged charges cut short by time or by the labyrinth edge,
 * withdrawal and retreat after being hurt from outside the labyrinth, paths bounded by the
 * labyrinth, the locked close strike, and saving the labyrinth. Each test builds a flat world
 * through TestWorlds, stands minotaurs and players at STAND and steps the world tick by tick. The
 * tick helper files every footfall volume under the phase the minotaur is in after that tick, in
 * the shared steps map. The config flag that charge changes is set back after each test.
 */
package net.jalvoto.mythika.entity;

import static net.jalvoto.mythika.entity.MinotaurEntity.ChargePhase.CHARGING;
import static net.jalvoto.mythika.entity.MinotaurEntity.ChargePhase.NONE;
import static net.jalvoto.mythika.entity.MinotaurEntity.ChargePhase.STUNNED;
import static net.jalvoto.mythika.entity.MinotaurEntity.ChargePhase.WINDUP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.jalvoto.mythika.Mythika;
import net.jalvoto.mythika.TestWorlds;
import net.jalvoto.mythika.entity.MinotaurEntity.ChargePhase;
import net.jalvoto.mythika.registry.EntityRegistry;
import net.minecraft.class_11;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3417;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MinotaurEntityTest {
    /**
     * Every minotaur and player in this file stands at this height, one above the world's floor.
     */
    private static final int STAND = TestWorlds.FLOOR_Y + 1;

    /**
     * charge and dodgedCharge swap in a fresh world, and the minotaur, player and tick helpers
     * always act on whichever world is current.
     */
    private class_3218 world = TestWorlds.flat(class_2246.field_10340, 24);
    /** Footfall volumes heard, by the phase the minotaur was in: 1.4 windup stamp, 1.0 charge, 0.5 walk. */
    private final Map<ChargePhase, Set<Float>> steps = new EnumMap<>(ChargePhase.class);

    @AfterEach
    void restore() {
        // Sets the flag back to true, so a charge test that fails partway cannot leave it false
        // for later tests.
        Mythika.config.minotaurChargeBreaksBlocks = true;
    }

    @Test
    void aChargeWindsUpRunsAtTheTargetAndHitsWithKnockbackThenRecoversAndCoolsDown() {
        MinotaurEntity minotaur = minotaur(0.5, 0.5);
        // A sideways push before the windup; the check below shows the windup pins the minotaur to
        // its spawn point in spite of it.
        minotaur.method_18800(0.2, 0.0, 0.0);
        // The offset from the minotaur is dx 6, dz 8, which puts the player 10 blocks away with an
        // x/z ratio of 0.75 that the knockback check expects.
        class_1657 player = player(6.5, 8.5);
        minotaur.method_5980(player);
        List<ChargePhase> phases = new ArrayList<>();
        // Stops on the first damage, capped at 100 ticks so a charge that never lands fails the
        // assertions instead of looping forever.
        while (player.getHealth() == 100.0F && phases.size() < 100) {
            phases.add(tick(minotaur));
            if (phases.size() < 20) {
                assertEquals(new class_243(0.5, STAND, 0.5), minotaur.method_19538(), "held still in the windup");
            }
        }
        // hit counts the ticks up to and including the damaging one. With 11 charging ticks, for
        // example, hit is 31: indices 0–18 are WINDUP, 19–29 are CHARGING and index 30 is NONE.
        int hit = phases.size();
        assertEquals(Collections.nCopies(19, WINDUP), phases.subList(0, 19));
        assertEquals(Collections.nCopies(hit - 20, CHARGING), phases.subList(19, hit - 1));
        assertEquals(NONE, phases.get(hit - 1), "the hit ends the charge");
        assertEquals(100.0F - 22.0F, player.getHealth(), 1.0E-4);
        class_243 push = player.method_18798();
        // The push keeps the run's direction: 6 / 8 = 0.75.
        assertEquals(0.75, push.field_1352 / push.field_1350, 1.0E-6, "pushed along the charge");
        assertTrue(push.field_1350 > 1.0 && push.field_1351 > 0.0, "knocked back and lifted: " + push);
        // The whole run records exactly one entity status, byte 101 from the minotaur.
        assertEquals(List.of(new class_1937.Status(minotaur, (byte) 101)), world.statuses());
        assertTrue(world.particles().stream().anyMatch(p -> p.effect() == class_2398.field_11203), "windup dust");

        int strike = 0;
        int windup = 0;
        // After the hit, the loop runs until the first tick that shows WINDUP again, capped at 100
        // ticks. It also records the first tick on which the player loses health.
        for (int tick = hit + 1; windup == 0 && tick <= hit + 100; tick++) {
            // The player is kept 2 blocks ahead for 49 ticks, within strike reach, then 10 blocks
            // off so that a new charge can start.
            player.setPosition(minotaur.method_23317(), STAND, minotaur.method_23321() + (tick < hit + 50 ? 2.0 : 10.0));
            float health = player.getHealth();
            ChargePhase phase = tick(minotaur);
            // Keeps only the first damaging tick.
            strike = strike == 0 && player.getHealth() < health ? tick : strike;
            windup = phase == WINDUP ? tick : 0;
        }
        // With hit 31, for example, the strike lands on tick 67 and the next windup is expected on
        // tick 112.
        assertEquals(hit + 20 + 16, strike, "the strike opens after the 20-tick recovery and lands on its tick 17");
        assertEquals(hit + 81, windup, "80 ticks pass before the next charge");
        // Each phase is heard at a single volume, and STUNNED never appears because no wall is
        // raised here.
        assertEquals(Map.of(WINDUP, Set.of(1.4F), CHARGING, Set.of(1.0F), NONE, Set.of(0.5F)), steps);
    }

    @Test
    void aWallStunsItUnlessTheConfigAndTheGameRuleLetItPloughThroughBreakableBlocks() {
        charge(class_2246.field_10340, true, true);
        charge(class_2246.field_10359, true, true);
        charge(class_2246.field_10359, false, true);
        charge(class_2246.field_10359, true, false);
    }

    /** A charge at a player 10 blocks off, with a wall of the block raised across its way once it runs. */
    private void charge(class_2248 wall, boolean config, boolean griefing) {
        // A fresh world for each call, so walls and broken blocks from one call do not carry into
        // the next.
        world = TestWorlds.flat(class_2246.field_10340, 16);
        Mythika.config.minotaurChargeBreaksBlocks = config;
        world.method_8450().set(class_1928.field_19388, griefing);
        // Only the second block type can be broken through, and only with both switches on; the
        // first call shows that the first block type stuns even then.
        boolean ploughs = wall != class_2246.field_10340 && config && griefing;
        MinotaurEntity minotaur = minotaur(0.5, 0.5);
        class_1657 player = player(0.5, 10.5);
        minotaur.method_5980(player);
        // 20 ticks cover the 19-tick windup measured in the first test, so the wall goes up only
        // after the run has begun.
        TestWorlds.tick(world, 20);
        assertEquals(CHARGING, minotaur.chargePhase());
        // The wall spans x −3 to 3 and four blocks high at z 4, squarely between the minotaur at z
        // 0.5 and the player at z 10.5.
        for (class_2338 pos : class_2338.method_10094(-3, STAND, 4, 3, STAND + 3, 4)) {
            world.method_8501(pos, wall.method_9564());
        }
        int stunned = 0;
        for (int tick = 0; tick < 80; tick++) {
            // stunned++ == 0 holds only on the first stunned tick, so the recoil check reads the
            // velocity at the moment of impact; negative z is back toward the start.
            if (tick(minotaur) == STUNNED && stunned++ == 0) {
                assertTrue(minotaur.method_18798().field_1350 < 0.0, "recoils");
            }
        }
        // A stun fills exactly 40 of the 80 ticks watched; breaking through never stuns.
        assertEquals(ploughs ? 0 : 40, stunned);
        // The block on the run's line turns to air only when it was broken through.
        assertEquals(ploughs, world.method_8320(new class_2338(0, STAND, 4)).method_26215());
        assertEquals(ploughs, player.getHealth() < 100.0F);
        assertEquals(!ploughs, world.particles().stream().anyMatch(p -> p.effect() == class_2398.field_11207), "stars");
        // steps is not cleared between the four calls, so this covers every charge made so far.
        assertFalse(steps.containsKey(STUNNED), "no steps while stunned");
    }

    @Test
    void aDodgedChargeStopsBeforeTheMazeEdgeOrElseAfter60Ticks() {
        // Without a labyrinth the only limit is time: exactly 60 charging ticks.
        assertEquals(60, dodgedCharge(null).size());
        class_3341 maze = new class_3341(-8, STAND, -8, 8, STAND + 5, 8);
        List<class_243> run = dodgedCharge(maze);
        assertTrue(run.size() < 60);
        // The maze reaches z 8, and the run from z −2.5 heads toward +z, so it must end near that
        // edge.
        assertEquals(8.0, run.get(run.size() - 1).field_1350, 0.5, "stopped at the edge, still inside");
    }

    /** Where the minotaur is on each charging tick when its target steps aside once the charge has begun. */
    private List<class_243> dodgedCharge(class_3341 maze) {
        world = TestWorlds.flat(class_2246.field_10340, 24);
        // Spawns at z −2.5 with the player at z 6.5, so the run goes straight along +z.
        MinotaurEntity minotaur = minotaur(0.5, -2.5);
        if (maze != null) {
            minotaur.bindToLabyrinth(maze);
        }
        class_1657 player = player(0.5, 6.5);
        minotaur.method_5980(player);
        TestWorlds.tick(world, 20);
        assertEquals(CHARGING, minotaur.chargePhase());
        // Moving the player 5 blocks aside after the run starts makes the charge miss and carry
        // on.
        player.setPosition(5.5, STAND, 6.5);
        List<class_243> run = new ArrayList<>();
        // Records the position before each tick and stops once the phase leaves CHARGING, or after
        // 100 entries.
        while (minotaur.chargePhase() == CHARGING && run.size() < 100) {
            run.add(minotaur.method_19538());
            world.tick();
        }
        assertEquals(100.0F, player.getHealth());
        return run;
    }

    @Test
    void hurtFromOutsideTheMazeItDropsItsTargetWithdrawsAndRetreatsToTheChamber() {
        // small covers x −10 to −4 and z −3 to 3, holding atChamber; large covers x 0 to 20 and z
        // −10 to 10, with nearEdge at x 18.5 inside it and outside at z 17.5 beyond it.
        class_3341 small = new class_3341(-10, STAND, -3, -4, STAND + 5, 3);
        class_3341 large = new class_3341(0, STAND, -10, 20, STAND + 5, 10);
        MinotaurEntity atChamber = minotaur(-6.5, 0.5);
        atChamber.bindToLabyrinth(small);
        MinotaurEntity nearEdge = minotaur(18.5, 0.5);
        nearEdge.bindToLabyrinth(large);
        MinotaurEntity outside = minotaur(10.5, 17.5);
        outside.bindToLabyrinth(large);
        // The satyr at x 4.5 stands inside large; the cyclops at (−1.5, 12.5) is outside both
        // boxes.
        SatyrEntity within = TestWorlds.spawn(world, EntityRegistry.SATYR.get(), 4.5, STAND, 0.5);
        CyclopsEntity without = TestWorlds.spawn(world, EntityRegistry.CYCLOPS.get(), -1.5, STAND, 12.5);

        nearEdge.method_5980(within);
        // Damage whose source stands inside the labyrinth does not start a withdrawal; the same
        // hit from the cyclops outside does, and clears the target.
        nearEdge.method_5643(nearEdge.method_48923().method_48812(within), 1.0F);
        assertFalse(nearEdge.isWithdrawing(), "hurt from inside");
        nearEdge.method_5643(nearEdge.method_48923().method_48812(without), 1.0F);
        assertTrue(nearEdge.isWithdrawing());
        assertNull(nearEdge.method_5968());
        // atChamber is never hurt, only given a target outside its labyrinth.
        atChamber.method_5980(without);
        int withdrawn = 0;
        int retreating = 0;
        class_243 arrival = null;
        Set<MinotaurEntity> retreated = new HashSet<>();
        for (int tick = 0; tick < 400; tick++) {
            world.tick();
            withdrawn += atChamber.isWithdrawing() ? 1 : 0;
            retreating += nearEdge.isWithdrawing() ? 1 : 0;
            // Captures nearEdge's position on the first tick it is no longer withdrawing.
            arrival = arrival == null && !nearEdge.isWithdrawing() ? nearEdge.method_19538() : arrival;
            for (MinotaurEntity minotaur : List.of(nearEdge, outside)) {
                if (minotaur.goalSelector().running().stream().anyMatch(RetreatIntoLabyrinthGoal.class::isInstance)) {
                    retreated.add(minotaur);
                }
            }
            assertNull(atChamber.method_5968(), "a target outside is dropped");
            assertEquals(NONE, atChamber.chargePhase(), "and not charged");
        }
        assertEquals(200, withdrawn);
        assertEquals(Set.of(nearEdge, outside), retreated);
        assertTrue(retreating < 200, "arriving ends the withdrawal");
        // (10.5, 0.5) is the centre column of large, x 0 to 20 and z −10 to 10.
        assertTrue(arrival.method_1025(new class_243(10.5, STAND, 0.5)) <= 36.0, "at the chamber: " + arrival);
        assertTrue(outside.isInsideLabyrinth(outside), "came back inside: " + outside);
    }

    @Test
    void hurtAgainAndAgainByAPlayerInSightOutsideTheMazeItStillRetreatsTowardTheChamber() {
        MinotaurEntity minotaur = minotaur(1.5, 0.5);
        // The minotaur starts one block inside the box's x = 0 edge, with the player 13 blocks
        // further out.
        minotaur.bindToLabyrinth(new class_3341(0, STAND, -10, 20, STAND + 5, 10));
        class_1657 player = player(-11.5, 0.5);
        class_243 chamber = new class_243(10.5, STAND, 0.5);
        int retreating = 0;
        for (int tick = 0; tick < 400; tick++) {
            // Hurts it every 40 ticks, ten times over the 400 ticks.
            if (tick % 40 == 0) {
                minotaur.method_5643(minotaur.method_48923().method_48812(player), 1.0F);
            }
            world.tick();
            retreating += minotaur.goalSelector().running().stream().anyMatch(RetreatIntoLabyrinthGoal.class::isInstance) ? 1 : 0;
        }
        assertTrue(retreating > 0);
        // It starts 9 blocks from the chamber and must end under 7.
        assertTrue(Math.sqrt(minotaur.method_5707(chamber)) < 7.0, "toward the chamber: " + minotaur);
    }

    @Test
    void pathsPlannedInsideTheMazeStopAtItsEdgeWhileOnesFromOutsideEnter() {
        class_3341 maze = new class_3341(-6, STAND, -6, 6, STAND + 5, 6);
        MinotaurEntity inside = minotaur(0.5, 0.5);
        inside.bindToLabyrinth(maze);
        // A target at z 15 lies outside a maze that ends at z 6, so the path stops at the last
        // block inside.
        class_11 out = inside.method_5942().findPathTo(new class_2338(0, STAND, 15));
        assertFalse(out.reachesTarget());
        assertEquals(new class_2338(0, STAND, 6), out.end());
        MinotaurEntity outside = minotaur(0.5, 15.5);
        outside.bindToLabyrinth(maze);
        assertTrue(outside.method_5942().findPathTo(new class_2338(0, STAND, 0)).reachesTarget());
    }

    @Test
    void theStrikeLandsOnTick17InsideThePaddedBoxAndHoldsOffTheChargeWhileLocked() {
        // The two pairs stand 21 blocks apart along x, with each player 2.2 blocks from its
        // minotaur in z.
        MinotaurEntity striker = minotaur(-10.5, 0.5);
        class_1657 close = player(-10.5, 2.7);
        MinotaurEntity misser = minotaur(10.5, 0.5);
        class_1657 dodger = player(10.5, 2.7);
        striker.method_5980(close);
        misser.method_5980(dodger);
        class_243 held = null;
        for (int tick = 1; tick <= 30; tick++) {
            // The dodger leaves on tick 10, 10 blocks away, before the impact on tick 17.
            if (tick == 10) {
                dodger.setPosition(10.5, STAND, 10.5);
            }
            world.tick();
            // close loses 15 health on tick 17 and nothing before.
            assertEquals(tick < 17 ? 100.0F : 85.0F, close.getHealth(), "tick " + tick);
            // The misser stays out of WINDUP until tick 30, although its target has been 10 blocks
            // off since tick 10.
            assertEquals(tick < 30 ? NONE : WINDUP, misser.chargePhase(), "tick " + tick);
            // The striker's position on tick 2 must hold unchanged through tick 29.
            held = tick == 2 ? striker.method_19538() : held;
            if (tick > 2 && tick < 30) {
                assertEquals(held, striker.method_19538(), "held still in the lock");
            }
        }
        assertEquals(100.0F, dodger.getHealth(), "out of the box on the impact tick");
    }

    @Test
    void theMazeIsSavedAndBoundAgainOnLoad() {
        class_3341 maze = new class_3341(-6, STAND, -6, 6, STAND + 5, 6);
        MinotaurEntity minotaur = minotaur(0.5, 0.5);
        minotaur.bindToLabyrinth(maze);
        class_2487 saved = new class_2487();
        minotaur.method_5652(saved);
        MinotaurEntity loaded = EntityRegistry.MINOTAUR.get().method_5883(world);
        loaded.method_5749(saved);
        assertEquals(maze, loaded.labyrinth());
        MinotaurEntity unbound = EntityRegistry.MINOTAUR.get().method_5883(world);
        // An empty compound leaves the minotaur without a labyrinth.
        unbound.method_5749(new class_2487());
        assertFalse(unbound.guardsLabyrinth());
    }

    /** Ticks the world once and returns the minotaur's phase, noting the footfalls heard in it. */
    private ChargePhase tick(MinotaurEntity minotaur) {
        // The sound list only grows, so the entries after before are the ones heard on this tick.
        int before = world.sounds().size();
        world.tick();
        // The phase is read after the tick, so a footfall on the tick a phase ends is filed under
        // the new phase.
        ChargePhase phase = minotaur.chargePhase();
        world.sounds().subList(before, world.sounds().size()).stream().filter(s -> s.sound() == class_3417.field_22262)
                .forEach(s -> steps.computeIfAbsent(phase, p -> new TreeSet<>()).add(s.volume()));
        return phase;
    }

    private MinotaurEntity minotaur(double x, double z) {
        return TestWorlds.spawn(world, EntityRegistry.MINOTAUR.get(), x, STAND, z);
    }

    private class_1657 player(double x, double z) {
        return TestWorlds.player(world, x, STAND, z, 100.0F);
    }
}

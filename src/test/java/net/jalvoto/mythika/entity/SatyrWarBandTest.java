/*
 * Checks how a band of satyrs fights. A hurt from another satyr is ignored, while a hurt from a
 * player turns every satyr on that player and ends the revel. Only one satyr at a time lands a
 * timed strike, and the others sing a war song that raises the striker's damage up to a cap. Each
 * test builds a flat world through TestWorlds, places satyrs with the helpers imported from
 * SatyrRevelTest, ticks the world and checks state tick by tick. The last test changes the global
 * satyrPlaysMusic setting and restores it in a finally block, so later tests see the value they
 * started with.
 */
package net.jalvoto.mythika.entity;

import static net.jalvoto.mythika.entity.SatyrRevelTest.DRONE;
import static net.jalvoto.mythika.entity.SatyrRevelTest.LIT;
import static net.jalvoto.mythika.entity.SatyrRevelTest.notes;
import static net.jalvoto.mythika.entity.SatyrRevelTest.satyr;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.jalvoto.mythika.Mythika;
import net.jalvoto.mythika.TestWorlds;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

/** The satyrs' war band: group revenge, one champion in turn, the menacing chorus and its fury. */
class SatyrWarBandTest {


    /**
     * The base value of this instance is the satyr's plain damage, and getValue includes the
     * satyr_chorus_fury modifier that the tests look up on this same instance.
     */
    private static class_1324 damage(SatyrEntity satyr) {
        return satyr.method_5996(class_5134.field_23721);
    }

    /** The satyrs round (0.5, 0.5), each half a block further out, all set on the target, with the clock past the longest wait. */
    private static List<SatyrEntity> band(class_3218 world, int count, double radius, class_1657 target) {
        world.setTime(1000);
        List<SatyrEntity> band = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The growing radius gives each satyr a different distance from the centre. For count
            // 3 and radius 7, satyr 0 sits at r = 7 and angle 0, so (7.5, 0.5); satyr 1 sits at r
            // = 7.5 and 120 degrees, about (-3.25, 6.99); satyr 2 sits at r = 8 and 240 degrees,
            // about (-3.5, -6.43).
            double r = radius + i * 0.5;
            band.add(satyr(world, 0.5 + r * Math.cos(i * 2 * Math.PI / count), 0.5 + r * Math.sin(i * 2 * Math.PI / count)));
            // A null target leaves the band without a target, as the music-off test needs.
            band.get(i).method_5980(target);
        }
        return band;
    }

    @Test
    void hurtingOneRaisesTheBandOneChampionStrikingAndAChorus() {
        class_3218 world = TestWorlds.flat(class_2246.GRASS_BLOCK, 24);
        // The LIT state at the centre is what the revel gathers at; after 20 ticks every satyr
        // must be playing, and getCampfire is later expected to be null once the fight starts.
        world.method_8501(new class_2338(0, 64, 0), LIT);
        List<SatyrEntity> band = List.of(satyr(world, 3.5, 0.5), satyr(world, -2.5, 2.5), satyr(world, -2.5, -1.5));
        TestWorlds.tick(world, 20);
        band.forEach(s -> assertTrue(s.isPlayingMusic()));
        // The source of this hurt is band member 1, so one tick later no satyr may hold a value in
        // method_5968.
        band.get(0).method_5643(world.getDamageSources().method_48812(band.get(1)), 1.0F);
        TestWorlds.tick(world, 1);
        band.forEach(s -> assertNull(s.method_5968(), "never a satyr"));

        // Health 1000 keeps the player alive through 400 ticks of strikes, so each wound can be
        // measured as an exact health drop.
        class_1657 player = TestWorlds.player(world, 7.5, 64, 0.5, 1000.0F);
        band.get(0).method_5643(world.getDamageSources().method_48812(player), 1.0F);
        TestWorlds.tick(world, 1);
        band.forEach(s -> assertTrue(s.method_5968() == player && s.getCampfire() == null, "on the attacker, the revel over"));

        // All satyrs share this base, so one reading serves as the reference for every
        // non-champion below.
        double base = damage(band.get(0)).getBaseValue();
        // Maps each satyr to the tick on which its current swing began. putIfAbsent keeps the
        // first tick on which canStartAttack turned false, and the entry is removed as soon as it
        // is true again.
        Map<SatyrEntity, Integer> swings = new HashMap<>();
        int hits = 0;
        Set<Long> fury = new TreeSet<>();
        for (int t = 0; t < 400; t++) {
            float health = player.getHealth();
            // The sound count before the tick is passed to notes, so only sounds from this tick
            // are examined.
            int from = world.sounds().size();
            world.tick();
            notes(world, from, band);
            int struck = hits;
            for (SatyrEntity s : band) {
                if (!s.canStartAttack()) swings.putIfAbsent(s, t);
                else swings.remove(s);
                // For example, a swing first seen at t = 100 may only account for a wound at t =
                // 124.
                if (health > player.getHealth() && Integer.valueOf(t - 24).equals(swings.get(s))) {
                    // The strike lands on the swing's 25th tick (its start is the first), with the chorus's fury.
                    assertEquals(damage(s).getValue(), health - player.getHealth(), 1e-4);
                    hits++;
                }
                if (!s.isChampion()) assertEquals(base, damage(s).getValue(), 1e-9);
                else fury.add(Math.round(100 * (damage(s).getValue() / base - 1)));
                if (s.goalSelector().running().stream().anyMatch(MenacingChorusGoal.class::isInstance)) {
                    assertTrue(s.isWarSong() && s.isPlayingMusic());
                    // The distance check runs only when method_6357 is true, and it accepts 3.25
                    // to 5.75 blocks from the player.
                    if (s.method_5942().method_6357()) assertEquals(4.5, s.method_5739(player), 1.25);
                }
            }
            // A wound that no timed strike accounts for leaves hits at struck and fails here, and
            // two strikes matched on one tick raise it by two, which also fails.
            assertEquals(health > player.getHealth() ? struck + 1 : struck, hits, "every wound is a timed strike");
            final int now = t;
            // Counts swings begun within the last 24 ticks; two overlapping strike windows at once
            // fail.
            assertTrue(swings.values().stream().filter(start -> now - start <= 24).count() <= 1, "one swing at a time");
        }
        assertTrue(hits >= 3, hits + " hits");
        assertTrue(world.sounds().stream().anyMatch(s -> s.sound() == DRONE), "a droning satyr plays the drone voice");
        // 0.12 per packmate playing the war song: none before the chorus strikes up, then two, or one while the
        // last champion still runs in from its strike.
        assertEquals(Set.of(0L, 12L, 24L), fury);

        // Clearing every target ends the fight, and one tick later the fury modifier and both
        // flags must be gone from each satyr.
        band.forEach(s -> s.method_5980(null));
        TestWorlds.tick(world, 1);
        for (SatyrEntity s : band) {
            assertNull(damage(s).getModifier(Mythika.id("satyr_chorus_fury")), "fury removed when the fight ends");
            assertFalse(s.isChampion() || s.isWarSong());
        }
    }

    @Test
    void championChoiceTurnTimeoutAndFuryCap() {
        class_3218 world = TestWorlds.flat(class_2246.GRASS_BLOCK, 16);
        class_1657 player = TestWorlds.player(world, 0.5, 64, 0.5, 1000.0F);
        List<SatyrEntity> band = band(world, 3, 7.0, player);
        // Satyr 2 is moved to 3 blocks from the player, far nearer than the others at 7 and 7.5,
        // and the test expects it to take the first turn.
        band.get(2).method_5808(3.5, 64, 0.5, 0, 0);
        List<SatyrEntity> turns = new ArrayList<>();
        // A champion is appended only when it differs from the last one recorded, so each entry is
        // one turn. The loop stops after 4 turns or 400 ticks.
        for (int t = 0; t < 400 && turns.size() < 4; t++) {
            world.tick();
            band.stream().filter(SatyrEntity::isChampion).filter(s -> turns.isEmpty() || turns.get(turns.size() - 1) != s).forEach(turns::add);
        }
        assertSame(band.get(2), turns.get(0));
        assertEquals(3, turns.subList(0, 3).stream().distinct().count(), "everyone strikes once before anyone twice: " + turns);

        // Out of reach on a pillar: the champion holds its turn 160 ticks, then the turn passes without a strike.
        world = TestWorlds.flat(class_2246.GRASS_BLOCK, 16);
        // Three blocks of field_10340 fill y 64 to 66, and the player stands on top at y 67.
        for (int y = 64; y <= 66; y++) world.method_8501(new class_2338(0, y, 0), class_2246.field_10340.method_9564());
        player = TestWorlds.player(world, 0.5, 67, 0.5, 1000.0F);
        band = band(world, 3, 5.0, player);
        TestWorlds.tick(world, 1);
        // One tick after the band is set up, exactly one champion is expected.
        SatyrEntity first = band.stream().filter(SatyrEntity::isChampion).findFirst().orElseThrow();
        TestWorlds.tick(world, 160);
        assertTrue(first.isChampion());
        // The turn is held through tick 161 and is gone by tick 171.
        TestWorlds.tick(world, 10);
        assertFalse(first.isChampion());
        assertEquals(1, band.stream().filter(SatyrEntity::isChampion).count());
        // Unchanged health shows that the turn passed with no strike landing.
        assertEquals(1000.0F, player.getHealth());

        world = TestWorlds.flat(class_2246.GRASS_BLOCK, 16);
        // Seven satyrs stand at radii 4.5 to 7.5 around the player.
        band = band(world, 7, 4.5, TestWorlds.player(world, 0.5, 64, 0.5, 1000.0F));
        TestWorlds.tick(world, 11);
        SatyrEntity champion = band.stream().filter(SatyrEntity::isChampion).findFirst().orElseThrow();
        assertEquals(6, band.stream().filter(s -> s.isWarSong() && s.isPlayingMusic()).count());
        // Six packmates sing but only five count: 1 + 5 × 0.12 = 1.6 times base, so the fury is
        // capped at five singers.
        assertEquals(damage(champion).getBaseValue() * (1 + 5 * 0.12), damage(champion).getValue(), 1e-9);
    }

    @Test
    void withoutMusicEachIsItsOwnChampionAndNonePlays() {
        // The setting is global, so it is saved here and put back in finally even when an
        // assertion fails.
        boolean music = Mythika.config.satyrPlaysMusic;
        Mythika.config.satyrPlaysMusic = false;
        try {
            class_3218 world = TestWorlds.flat(class_2246.GRASS_BLOCK, 16);
            world.method_8501(new class_2338(0, 64, 0), LIT);
            List<SatyrEntity> band = band(world, 3, 5.0, null);
            TestWorlds.tick(world, 20);
            band.forEach(s -> assertFalse(s.isPlayingMusic(), "no revel"));
            class_1657 player = TestWorlds.player(world, 8.5, 64, 0.5, 1000.0F);
            // Each satyr is set on the player. Without music, after 40 ticks every one is a
            // champion and carries no fury, so its value equals its base.
            band.forEach(s -> s.method_5980(player));
            TestWorlds.tick(world, 40);
            for (SatyrEntity s : band) {
                assertTrue(s.isChampion() && !s.isPlayingMusic());
                assertEquals(damage(s).getBaseValue(), damage(s).getValue(), 1e-9);
            }
        } finally {
            Mythika.config.satyrPlaysMusic = music;
        }
    }
}

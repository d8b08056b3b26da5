/*
 * Checks the satyr's variant roll and saved home fire, and its piping on a ring round a lit
 * campfire, with slots ordered by UUID and pace set by lag. It also checks the SatyrTunes note
 * tables, client-side aulos particles, the walk back to a home fire, lighting a new fire with
 * followers, and the conditions under which a fire is lit. Shared static helpers spawn satyrs,
 * save their data, pen them in, and build rings already piping. notes recomputes each satyr's note
 * from the world time and compares it with the sounds recorded on that tick. lightingGates puts
 * the two config flags back in a finally block.
 */
package net.jalvoto.mythika.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import net.jalvoto.mythika.Mythika;
import net.jalvoto.mythika.TestWorlds;
import net.jalvoto.mythika.registry.EntityRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3730;
import net.minecraft.class_3922;
import net.minecraft.class_5134;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

/** The satyr's spawn and data, the revel at a campfire and its tunes, the home fire and lighting fires. */
class SatyrRevelTest {
    static final class_2680 LIT = class_2246.field_17350.method_9564();
    private static final class_3414 MELODY = class_3417.field_14989.comp_349();
    /**
     * Only droning war-song satyrs sound with DRONE; a droning revel satyr is still heard as
     * MELODY, as notes shows.
     */
    static final class_3414 DRONE = class_3417.field_18310.comp_349();

    static SatyrEntity satyr(class_1937 world, double x, double z) {
        return TestWorlds.spawn(world, EntityRegistry.SATYR.get(), x, 64, z);
    }

    private static class_2487 saved(SatyrEntity satyr) {
        class_2487 nbt = new class_2487();
        satyr.method_5652(nbt);
        return nbt;
    }

    /** Stone two blocks high round the column at (x, 64, z). */
    private static void pen(class_1937 world, int x, int z) {
        // Fills the eight columns round the centre at y 64 and 65, leaving the centre open.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) for (int y = 64; y <= 65; y++)
            if (dx != 0 || dz != 0) world.method_8501(new class_2338(x + dx, y, z + dz), class_2246.field_10340.method_9564());
    }

    /** Asserts the note sounds since {@code from} are the piping satyrs' notes of this tick, each in its voice and pitch. */
    static void notes(class_1937 world, int from, List<SatyrEntity> satyrs) {
        // The time is read after the tick, so the expected notes use the same clock the satyrs
        // piped on.
        long time = world.method_8510();
        List<String> wanted = new ArrayList<>();
        for (SatyrEntity s : satyrs) {
            // A satyr that is not playing rests. The war song takes only the time and drone flag,
            // while the revel also seeds on the campfire's packed position.
            int note = !s.isPlayingMusic() ? SatyrTunes.REST : s.isWarSong() ? SatyrTunes.warNote(time, s.isDroning())
                    : SatyrTunes.revelNote(time, s.getCampfire().method_10063(), s.isDroning());
            if (note != SatyrTunes.REST)
                wanted.add((s.isWarSong() && s.isDroning() ? DRONE : MELODY) + " " + SatyrTunes.pitch(note) + " " + s.method_23317());
        }
        // Only MELODY and DRONE sounds are compared; any other sound on the tick is ignored.
        assertEquals(wanted.stream().sorted().toList(), world.sounds().subList(from, world.sounds().size()).stream()
                .filter(s -> s.sound() == MELODY || s.sound() == DRONE).map(s -> s.sound() + " " + s.pitch() + " " + s.x()).sorted().toList());
    }

    private static double bearing(class_1297 e) {
        // Angle in radians round the centre of the fire's column at (0.5, 0.5), measured as
        // atan2(z, x).
        return Math.atan2(e.method_23321() - 0.5, e.method_23317() - 0.5);
    }

    @Test
    void spawnRollsTheVariantAndSavesKeepIt() {
        class_3218 world = TestWorlds.flat(class_2246.GRASS_BLOCK, 2);
        Set<Integer> variants = new HashSet<>();
        // Twelve natural spawns must between them give exactly the variants 0, 1 and 2 and nothing
        // else.
        for (int i = 0; i < 12; i++) {
            SatyrEntity s = EntityRegistry.SATYR.get().method_5883(world);
            s.method_5943(world, world.method_8404(class_2338.field_10980), class_3730.NATURAL, null);
            variants.add(s.getVariant());
        }
        assertEquals(Set.of(0, 1, 2), variants);

        class_2338 home = new class_2338(-7, 64, 12);
        SatyrEntity s = satyr(world, 0.5, 0.5);
        s.setVariant(2);
        s.rememberCampfire(home);
        SatyrEntity loaded = EntityRegistry.SATYR.get().method_5883(world);
        loaded.method_5749(saved(s));
        assertEquals(2, loaded.getVariant());
        assertEquals(home.method_10063(), saved(loaded).method_10537("HomeCampfire"));
        // Loading data that has no home clears the loaded satyr's home instead of keeping the old
        // one.
        loaded.method_5749(saved(EntityRegistry.SATYR.get().method_5883(world)));
        assertFalse(saved(loaded).method_10545("HomeCampfire"));
    }

    @Test
    void pipesOnTheRingOfALitFireUntilItGoesOut() {
        class_3218 world = TestWorlds.flat(class_2246.GRASS_BLOCK, 16);
        class_2338 fire = new class_2338(0, 64, 0);
        world.method_8501(fire, LIT);
        SatyrEntity s = satyr(world, 7.5, 0.5);
        // A single tick is enough for the satyr to find the fire 7 blocks away and start piping.
        TestWorlds.tick(world, 1);
        assertTrue(s.isPlayingMusic() && !s.isWarSong() && fire.equals(s.getCampfire()));
        double turned = 0.0;
        for (int t = 1; t < 300; t++) {
            double before = bearing(s);
            int from = world.sounds().size();
            world.tick();
            notes(world, from, List.of(s));
            // The first 150 ticks let it walk in; from then on it must stay 3 ± 0.5 blocks from
            // the centre.
            if (t >= 150) {
                assertEquals(3.0, Math.hypot(s.method_23317() - 0.5, s.method_23321() - 0.5), 0.5);
                // IEEEremainder wraps each step into −π to π, so crossing atan2's cut at ±π does
                // not count as a whole turn.
                turned += Math.IEEEremainder(bearing(s) - before, 2 * Math.PI);
            }
        }
        assertTrue(world.sounds().stream().filter(n -> n.sound() == MELODY).count() >= 5);
        // An even packed fire position turns the ring toward growing angles, a lap in about 480 ticks.
        assertEquals(150 * 2 * Math.PI / 480, turned, 0.6);
        assertEquals(fire.method_10063(), saved(s).method_10537("HomeCampfire"));

        // The same block with the property set to false is the fire put out.
        world.method_8501(fire, LIT.method_11657(class_3922.field_17352, false));
        TestWorlds.tick(world, 1);
        assertFalse(s.isPlayingMusic());
        assertFalse(saved(s).method_10545("HomeCampfire"), "an unlit home fire is forgotten");
    }

    @Test
    void satyrsAtOneFireHoldTheirUuidOrderedSlotsLapAfterLap() {
        class_3218 world = TestWorlds.flat(class_2246.GRASS_BLOCK, 16);
        world.method_8501(new class_2338(0, 64, 0), LIT);
        List<SatyrEntity> ring = new ArrayList<>();
        // Four satyrs at different radii and bearings. After sorting by UUID, the i-th one should
        // sit i quarter turns ahead of the first.
        for (double[] at : new double[][]{{6.5, 2.5}, {-3.5, 5.5}, {1.5, -7.5}, {-5.5, -1.5}}) ring.add(satyr(world, at[0], at[1]));
        ring.sort(Comparator.comparing(class_1297::method_5667));
        double worst = 0.0;
        for (int t = 1; t <= 1440; t++) {
            world.tick();
            // Checks start after tick 480, one lap, giving time to reach the slots, and run to
            // tick 1440, three laps in all.
            for (int i = 1; t > 480 && i < ring.size(); i++) {
                // The slot error in radians, wrapped, is then taken in degrees; the worst value
                // over every tick and satyr must stay under 5.
                double gap = Math.IEEEremainder(bearing(ring.get(i)) - bearing(ring.get(0)) - i * Math.PI / 2, 2 * Math.PI);
                worst = Math.max(worst, Math.abs(Math.toDegrees(gap)));
            }
        }
        assertTrue(worst < 5.0, "off its slot by " + worst + " degrees");
    }

    @Test
    void clientSatyrBlowsNotesFromItsAulos() {
        TestWorlds.boot();
        class_638 world = new class_638();
        world.method_8501(new class_2338(0, 63, 0), class_2246.GRASS_BLOCK.method_9564());
        SatyrEntity s = satyr(world, 0.5, 0.5);
        class_2338 fire = new class_2338(3, 64, 0);
        // Starts piping directly, with no campfire block placed.
        s.startPiping(fire);
        class_243 mouth = new class_243(0.5, 65.6, 0.9);
        s.setAulosMouth(mouth);
        int beats = 0;
        for (int t = 0; t < 96; t++) {
            world.tick();
            // Counts the ticks whose revel note for this fire is not a rest; each one should give
            // exactly one particle at the mouth.
            if (SatyrTunes.revelNote(world.method_8510(), fire.method_10063(), s.isDroning()) != SatyrTunes.REST) beats++;
        }
        assertTrue(beats > 0);
        assertEquals(beats, world.particles().size());
        world.particles().forEach(p -> assertEquals(List.of(class_2398.field_11224, mouth), List.of(p.effect(), new class_243(p.x(), p.y(), p.z()))));
        // Moved 2.5 blocks off, the mouth yields no further particles over 96 more ticks.
        s.setAulosMouth(mouth.method_1031(0, 0, 2.5));
        TestWorlds.tick(world, 96);
        assertEquals(beats, world.particles().size(), "none from a mouth out of reach");
        // The client plays no note sounds at all, so the expected list is empty.
        notes(world, 0, List.of());
    }

    /** Satyrs piping at a fire at (0, y, 0), sorted by UUID and stood on its ring at the bearings, after one tick. */
    private static List<SatyrEntity> ring(int y, double... bearings) {
        class_3218 world = TestWorlds.flat(class_2246.GRASS_BLOCK, 8);
        // A ground layer at y − 1, so the ring can stand at y 64 or 65.
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++)
            world.method_8501(new class_2338(x, y - 1, z), class_2246.GRASS_BLOCK.method_9564());
        class_2338 fire = new class_2338(0, y, 0);
        world.method_8501(fire, LIT);
        world.setTime(479); // on the next tick the slots' clock stands at a whole lap
        List<SatyrEntity> ring = new ArrayList<>();
        // All spawn at the fire's centre and are placed only after sorting, so index i always
        // holds the i-th lowest UUID.
        for (double b : bearings) ring.add(satyr(world, 0.5, 0.5));
        ring.sort(Comparator.comparing(class_1297::method_5667));
        for (int i = 0; i < bearings.length; i++) {
            // Radius 3 at the given bearing.
            ring.get(i).method_5808(0.5 + 3 * Math.cos(bearings[i]), y, 0.5 + 3 * Math.sin(bearings[i]), 0, 0);
            ring.get(i).startPiping(fire);
        }
        world.tick();
        return ring;
    }

    private static void assertPaces(List<SatyrEntity> ring, double... paces) {
        for (int i = 0; i < paces.length; i++)
            assertEquals(paces[i] * ring.get(i).method_45325(class_5134.field_23719), ring.get(i).getForwardSpeed(), 1e-4, "satyr " + i);
    }

    @Test
    void slotsByUuidPaceByLagDirectionByFire() {
        // On their slots, the lowest UUID at 0, they keep the ring pace.
        assertPaces(ring(64, 0.0), 0.71);
        // Two satyrs half a turn apart and three satyrs a third apart are each already on their
        // slots.
        assertPaces(ring(64, 0.0, Math.PI), 0.71, 0.71);
        assertPaces(ring(64, 0.0, 2 * Math.PI / 3, 4 * Math.PI / 3), 0.71, 0.71, 0.71);
        // 0.3 more per radian behind the slot, less ahead of it.
        assertPaces(ring(64, -0.5), 0.86);
        assertPaces(ring(64, 0.5), 0.56);
        // A fire at an odd packed position turns the other way: +0.5 is then behind, and the satyr walks toward smaller angles.
        List<SatyrEntity> odd = ring(65, 0.5);
        assertPaces(odd, 0.86);
        // Starting at 0.5, its bearing falls below 0.4 within 20 ticks.
        TestWorlds.tick(odd.get(0).method_37908(), 20);
        assertTrue(bearing(odd.get(0)) < 0.4);
    }

    @Test
    void tunesRestsDroneSpacingAndSeeds() {
        // Revel tune 0 (seed 0): a beat every 12 ticks, melody 20, rest, 18; a drone every 4 beats, root 8 then answer 15.
        assertEquals(List.of(20, -1, -1, 18), IntStream.of(0, 6, 12, 24).map(t -> SatyrTunes.revelNote(t, 0L, false)).boxed().toList());
        assertEquals(List.of(8, -1, 15, 8), IntStream.of(0, 12, 48, 96).map(t -> SatyrTunes.revelNote(t, 0L, true)).boxed().toList());
        // The last revel tune (seed 10, or -1 and 21 wrapping onto it) drones every 5 beats of 8 ticks.
        for (long seed : new long[]{10L, -1L, 21L})
            assertEquals(List.of(8, -1, 15), IntStream.of(0, 32, 40).map(t -> SatyrTunes.revelNote(t, seed, true)).boxed().toList());
        assertEquals(8, SatyrTunes.revelNote(0, 1L, false));
        // The war song is one clock for all, its five tunes of 192 ticks looping.
        assertEquals(List.of(3, 10, 10, 3, -1, 10), List.of(SatyrTunes.warNote(0, false), SatyrTunes.warNote(384, false),
                SatyrTunes.warNote(960 + 384, false), SatyrTunes.warNote(0, true), SatyrTunes.warNote(4, true), SatyrTunes.warNote(16, true)));
        // Pitch doubles from note 12 to note 24.
        assertEquals(List.of(1.0F, 2.0F), List.of(SatyrTunes.pitch(12), SatyrTunes.pitch(24)));
        // About a third of satyrs hold the drone.
        class_3218 world = TestWorlds.flat(class_2246.GRASS_BLOCK, 0);
        // The drone flag is already set on creation, before any spawn call; 15 to 25 of 60 satyrs
        // is accepted, around the expected 20.
        long drones = IntStream.range(0, 60).mapToObj(i -> EntityRegistry.SATYR.get().method_5883(world)).filter(SatyrEntity::isDroning).count();
        assertTrue(drones >= 15 && drones <= 25, drones + " of 60 drone");
    }

    private static boolean runs(SatyrEntity satyr, Class<?> goal) {
        return satyr.goalSelector().running().stream().anyMatch(goal::isInstance);
    }

    @Test
    void walksBackToItsHomeFireAndGivesUpAfter400Ticks() {
        class_3218 world = TestWorlds.flat(class_2246.GRASS_BLOCK, 24);
        class_2338 fire = new class_2338(0, 64, 0);
        world.method_8501(fire, LIT);
        SatyrEntity s = satyr(world, 2.5, 0.5);
        // 100 ticks beside the fire make it home.
        TestWorlds.tick(world, 100);
        assertEquals(fire.method_10063(), saved(s).method_10537("HomeCampfire"), "the fire found becomes home");

        // Carried 18 blocks off, past the revel's 16 and out of sight of the fire: it walks home, then pipes again.
        s.method_5808(18.5, 64, 0.5, 0, 0);
        TestWorlds.tick(world, 1);
        assertTrue(!s.isPlayingMusic() && runs(s, ReturnToCampfireGoal.class));
        TestWorlds.tickUntil(world, 300, s::isPlayingMusic);
        // method_5707 is compared against a square here, as in the minotaur test's Math.sqrt:
        // within 11 blocks.
        assertTrue(s.isPlayingMusic() && s.method_5707(class_243.method_24953(fire)) < 11.0 * 11.0, "back within the revel's reach");

        // Penned 20 blocks from home it tries for 400 ticks, then lets the fire go.
        SatyrEntity penned = satyr(world, -19.5, 0.5);
        pen(world, -20, 0);
        penned.rememberCampfire(fire);
        TestWorlds.tick(world, 399);
        // After 399 ticks it is still trying; the 400th tick ends the attempt.
        assertTrue(runs(penned, ReturnToCampfireGoal.class) && penned.campfireToReturnTo() != null);
        TestWorlds.tick(world, 1);
        assertNull(penned.campfireToReturnTo());
    }

    @Test
    void withCompanyItLightsAFireOnLevelGroundAndTellsTheOthers() {
        class_3218 world = TestWorlds.flat(class_2246.GRASS_BLOCK, 48);
        // Ice east of x = 4: no hearth on it nor with it in its ring.
        for (int x = 5; x <= 48; x++) for (int z = -48; z <= 48; z++)
            world.method_8501(new class_2338(x, 63, z), class_2246.ICE.method_9564());
        SatyrEntity builder = satyr(world, 2.5, 0.5);
        SatyrEntity follower = satyr(world, -4.5, 0.5);
        // near is 20 blocks and far is 40 blocks from the builder; both are penned so they stay
        // put.
        SatyrEntity near = satyr(world, -17.5, 0.5);
        SatyrEntity far = satyr(world, -37.5, 0.5);
        pen(world, -18, 0);
        pen(world, -38, 0);
        boolean followed = false;
        class_2338 site = null;
        for (int t = 0; t < 1200 && site == null; t++) {
            // The builder must be building from the first tick until a site appears.
            assertTrue(t == 0 || builder.isBuildingFire());
            world.tick();
            site = builder.campfireToReturnTo();
            if (site == null) {
                assertTrue(runs(follower, FollowFireBuilderGoal.class));
                // It trails the builder, standing still once within 5 blocks.
                if (follower.method_5739(builder) < 4.8) assertEquals(0.0F, follower.getForwardSpeed());
                followed |= follower.getForwardSpeed() > 0.0F;
            }
        }
        assertTrue(followed && SatyrEntity.isLitCampfire(world, site));
        assertTrue(site.method_10263() <= 0, "a full floor with a clear ring: " + site);
        assertTrue(builder.method_5707(class_243.method_24953(site)) <= 4.0);
        // The spot found on starting, under 4 blocks off, is kept and lit: not dropped on the first tick for another.
        assertTrue(builder.field_6012 < 50, "lit on tick " + builder.field_6012);
        TestWorlds.tick(world, 1);
        assertFalse(builder.isBuildingFire());
        // Both the follower and near are told of the new fire.
        for (SatyrEntity s : List.of(follower, near)) assertEquals(site, s.campfireToReturnTo());
        assertNull(far.campfireToReturnTo(), "beyond 32 blocks nobody is told");
    }

    @Test
    void lightingGates() {
        boolean music = Mythika.config.satyrPlaysMusic;
        boolean lights = Mythika.config.satyrLightsCampfires;
        try {
            // Gate 0 meets every condition and is the only one expected to build. Each other gate
            // breaks one condition: a lone satyr (1), music off (2), lighting off (3), the game
            // rule off (4), a lit fire nearby (5), or a remembered lit fire 25 blocks off (6).
            for (int gate = 0; gate < 7; gate++) {
                class_3218 world = TestWorlds.flat(class_2246.GRASS_BLOCK, 26);
                SatyrEntity a = satyr(world, 0.5, 0.5);
                SatyrEntity b = gate == 1 ? a : satyr(world, 7.5, 0.5);
                Mythika.config.satyrPlaysMusic = gate != 2;
                Mythika.config.satyrLightsCampfires = gate != 3;
                world.method_8450().set(class_1928.field_19388, gate != 4);
                class_2338 fire = gate == 5 ? new class_2338(4, 64, 4) : new class_2338(25, 64, 0);
                if (gate >= 5) world.method_8501(fire, LIT);
                if (gate == 6) List.of(a, b).forEach(s -> s.rememberCampfire(fire));
                TestWorlds.tick(world, 1);
                assertEquals(gate == 0, a.isBuildingFire() || b.isBuildingFire(), "gate " + gate);
            }
        } finally {
            Mythika.config.satyrPlaysMusic = music;
            Mythika.config.satyrLightsCampfires = lights;
        }
    }
}

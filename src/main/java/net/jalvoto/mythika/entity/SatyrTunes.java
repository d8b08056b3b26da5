/*
 * Works out which note, or a rest, a satyr plays at a given game tick, from two looping sets of
 * tunes: revel and war. At class load, each tune's phrase length is rounded to whole melody passes
 * near a target length. The tunes are then laid end to end into one round, and their start offsets
 * are kept. noteFrom shifts the game time by the start of a seed-chosen tune, finds the tune that
 * covers that moment, and passes the local tick to noteOf. noteOf picks a melody note or a drone
 * note, but only on beat ticks. pitch and colour turn a note number into a sound pitch factor and
 * a scalar.
 */
package net.jalvoto.mythika.entity;

public final class SatyrTunes {

    private SatyrTunes() {}

    /**
     * Returned wherever nothing should sound; the melody arrays mark their rests with the same -1
     * literally.
     */
    public static final int REST = -1;

    private static final int REVEL_PHRASE_TICKS = 384;
    private static final int WAR_PHRASE_TICKS = 192;

    /**
     * The four-argument constructor fixes droneEvery at 4, so only the last revel tune sets its
     * own drone spacing.
     */
    private record Tune(int beatTicks, int droneEvery, int droneRoot, int droneAnswer, int[] melody) {
        Tune(int beatTicks, int droneRoot, int droneAnswer, int[] melody) {
            this(beatTicks, 4, droneRoot, droneAnswer, melody);
        }

        /**
         * Rounds the phrase to the nearest whole number of melody passes, with at least one pass.
         * With beatTicks 6 and 16 notes, one pass is 96 ticks, so a target of 384 gives 4 passes
         * and 384 ticks. The 50-note revel tune at 8 ticks gives one pass of 400 ticks, so phrases
         * need not equal the target.
         */
        int phraseTicks(int target) {
            int pass = beatTicks * melody.length;
            return pass * Math.max(1, Math.round((float) target / pass));
        }
    }

    private static final Tune[] REVEL = {
            new Tune(12, 8, 15, new int[]{20, -1, 18, 16, 15, -1, 13, 15, 13, 11, 9, -1, 8, -1, -1, -1}),
            new Tune(8, 8, 15, new int[]{8, 10, 11, 13, -1, 15, 13, 11, 10, 8, -1, 11, 13, 11, 8, -1}),
            new Tune(6, 8, 15, new int[]{15, 15, 13, 15, 17, -1, 15, 13, 12, 13, 15, -1, 12, 10, 8, -1}),
            new Tune(12, 8, 13, new int[]{20, 18, 16, 14, -1, 16, 14, 13, 11, 9, 8, -1, 11, 9, 8, -1}),
            new Tune(8, 8, 15, new int[]{8, -1, 11, 13, 15, 16, 15, 13, -1, 11, 13, 11, 10, 8, -1, -1}),
            new Tune(6, 8, 15, new int[]{13, 15, 17, 15, 13, -1, 12, 13, 15, 13, 12, 10, 8, -1, 10, -1}),
            new Tune(8, 8, 15, new int[]{17, 15, 14, 15, 17, -1, 19, 17, 15, 14, 12, 10, -1, 12, 10, 8}),
            new Tune(8, 8, 15, new int[]{15, 16, 17, -1, 15, -1, 13, 10, 9, 8, -1, 9, 10, 13, -1, -1}),
            new Tune(12, 8, 15, new int[]{20, -1, 16, 15, -1, 16, 15, 13, 9, 8, -1, 9, 13, 9, 8, -1}),
            new Tune(8, 8, 15, new int[]{13, 20, -1, 20, -1, -1, 17, 18, 20, 18, -1, -1, 17,
                    -1, 18, 20, 18, 17, 15, 13, -1, 15, 11, -1, 13, 17, 20, 18, 17, 18, 17, 13,
                    -1, 15, 11, -1, 13, 17, 15, 18, 20, 17, 13, 13, -1, 13, 10, 8}),
            new Tune(8, 5, 8, 15, new int[]{8, -1, 4, 8, 10, 11, -1, 11, 10, 10, 8, -1, 4, 8, -1, 8,
                    4, 4, 4, 8, 8, 10, 11, 10, 8, 10, 8, 4, 8, -1, 8, -1, 8, 8, -1, 11, 11, 8, 11,
                    11, 10, 8, 4, 8, -1, 8, 4, 4, 8, -1}),
    };

    private static final Tune[] WAR = {
            new Tune(4, 3, 10, new int[]{3, 3, 6, 3, 8, 6, 3, -1, 3, 3, 6, 8, 10, 8, 6, 3}),
            new Tune(4, 3, 10, new int[]{3, 3, 4, 6, 4, 3, -1, 3, 8, 10, 8, 6, 4, 3, 4, 3}),
            new Tune(4, 3, 10, new int[]{10, 11, 10, 8, 5, 4, 3, -1, 3, 4, 5, 8, 10, 11, 12, -1}),
            new Tune(6, 3, 8, new int[]{3, 9, 3, 9, 8, 6, 4, 3, -1, 9, 8, 9, 11, 9, 8, 6}),
            new Tune(6, 3, 10, new int[]{3, 4, 3, 4, 8, -1, 4, 3, 10, 11, 10, 8, 4, 3, 4, 3}),
    };

    /**
     * These must stay below REVEL and WAR, because static fields initialise in textual order and
     * the arrays would still be null here.
     */
    private static final int[] REVEL_STARTS = starts(REVEL, REVEL_PHRASE_TICKS);
    private static final int REVEL_ROUND = round(REVEL, REVEL_PHRASE_TICKS);
    private static final int[] WAR_STARTS = starts(WAR, WAR_PHRASE_TICKS);
    private static final int WAR_ROUND = round(WAR, WAR_PHRASE_TICKS);

    /**
     * Cumulative start offsets, with out[0] left at 0; the war tunes of 192 ticks each give 0,
     * 192, 384, 576, 768.
     */
    private static int[] starts(Tune[] tunes, int target) {
        int[] out = new int[tunes.length];
        for (int i = 1; i < tunes.length; i++) {
            out[i] = out[i - 1] + tunes[i - 1].phraseTicks(target);
        }
        return out;
    }

    /**
     * Length of one full pass over every tune, for example 960 ticks for the five war tunes.
     */
    private static int round(Tune[] tunes, int target) {
        int total = 0;
        for (Tune t : tunes) total += t.phraseTicks(target);
        return total;
    }

    /**
     * The seed only chooses the tune the round begins at, so two callers with different seeds hear
     * different tunes at the same game time.
     */
    public static int revelNote(long gameTime, long fireSeed, boolean drone) {
        return noteFrom(REVEL, REVEL_STARTS, REVEL_ROUND, gameTime, fireSeed, drone);
    }

    /**
     * A fixed seed of 0 means every caller plays the same war tune at the same time, starting the
     * round at WAR[0].
     */
    public static int warNote(long gameTime, boolean drone) {
        return noteFrom(WAR, WAR_STARTS, WAR_ROUND, gameTime, 0L, drone);
    }

    private static int noteFrom(Tune[] tunes, int[] starts, int roundTicks,
                                 long gameTime, long seed, boolean drone) {
        // floorMod keeps a negative seed in range, for example seed -1 with 5 tunes selects index
        // 4.
        int open = starts[(int) Math.floorMod(seed, (long) tunes.length)];
        // floorMod keeps now in [0, roundTicks) even for negative sums, so the int cast cannot
        // overflow.
        int now = (int) Math.floorMod(gameTime + open, (long) roundTicks);
        int i = tunes.length - 1;
        while (starts[i] > now) i--;
        return noteOf(tunes[i], now - starts[i], drone);
    }

    private static int noteOf(Tune tune, int tick, boolean drone) {
        // Only beat-aligned ticks sound. With beatTicks 12, tick 30 rests and tick 36 is beat 3.
        if (tick % tune.beatTicks() != 0) return REST;
        int beat = tick / tune.beatTicks();
        if (drone) {
            // The drone sounds every droneEvery beats and alternates between root and answer. With
            // spacing 4, beat 0 plays the root, beat 4 the answer, and beat 8 the root again.
            if (beat % tune.droneEvery() != 0) return REST;
            return (beat / tune.droneEvery()) % 2 == 0 ? tune.droneRoot() : tune.droneAnswer();
        }
        // The modulo wraps the melody when a phrase holds several passes, such as the fourth pass
        // of a 96-tick melody.
        return tune.melody()[beat % tune.melody().length];
    }

    /**
     * Note 12 gives 1.0, and each 12 steps doubles or halves the factor: 24 gives 2.0 and 0 gives
     * 0.5.
     */
    public static float pitch(int note) {
        return (float) Math.pow(2.0, (note - 12) / 12.0);
    }

    /**
     * Linear in the note, so 12 maps to 0.5 and 24 to 1.0.
     */
    public static double colour(int note) {
        return note / 24.0;
    }
}

/*
 * Holds the mod's tunable values as public fields that AutoConfig serialises and groups into GUI
 * categories per creature. Field initialisers are the current defaults. migrate compares stored
 * values against the previous shipped defaults and replaces only exact matches, recording each
 * change, then stamps configVersion so later starts skip the work. Mythika.init calls migrate
 * right after loading and then saves the result.
 */
package net.jalvoto.mythika;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

/**
 * Balance and behaviour tuning knobs.
 * <p>
 * {@link #migrate()} retunes configs persisted with older shipped defaults, guided by
 * {@link #configVersion}.
 */
@Config(name = "mythika")
public class MythikaConfig implements ConfigData {

    /** Highest config version this build understands - see {@link #migrate()}. */
    public static final int CURRENT_VERSION = 2;

    /** Not a knob: the version of defaults this file has already been reconciled against. */
    @ConfigEntry.Gui.Excluded
    public int configVersion = 0;

    // --- Cyclops ---

    @ConfigEntry.Category("cyclops")
    @ConfigEntry.Gui.Tooltip
    public double cyclopsHealth = 160.0;

    @ConfigEntry.Category("cyclops")
    @ConfigEntry.Gui.Tooltip
    public double cyclopsAttackDamage = 26.0;

    @ConfigEntry.Category("cyclops")
    @ConfigEntry.Gui.Tooltip
    public boolean cyclopsBreaksBlocks = true;

    @ConfigEntry.Category("cyclops")
    @ConfigEntry.Gui.Tooltip
    public double cyclopsSlamRadius = 4.0;

    /**
     * BoundedDiscrete gives this weight a 0 to 100 range in the config GUI; the same bound is used
     * for every spawn weight.
     */
    @ConfigEntry.Category("cyclops")
    @ConfigEntry.Gui.Tooltip
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public int cyclopsSpawnWeight = 8;

    // --- Minotaur ---

    @ConfigEntry.Category("minotaur")
    @ConfigEntry.Gui.Tooltip
    public double minotaurHealth = 110.0;

    @ConfigEntry.Category("minotaur")
    @ConfigEntry.Gui.Tooltip
    public double minotaurAttackDamage = 15.0;

    @ConfigEntry.Category("minotaur")
    @ConfigEntry.Gui.Tooltip
    public double minotaurChargeDamage = 22.0;

    @ConfigEntry.Category("minotaur")
    @ConfigEntry.Gui.Tooltip
    public boolean minotaurChargeBreaksBlocks = true;

    @ConfigEntry.Category("minotaur")
    @ConfigEntry.Gui.Tooltip
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public int minotaurSpawnWeight = 6;

    // --- Satyr ---

    @ConfigEntry.Category("satyr")
    @ConfigEntry.Gui.Tooltip
    public double satyrHealth = 24.0;

    @ConfigEntry.Category("satyr")
    @ConfigEntry.Gui.Tooltip
    public double satyrAttackDamage = 5.0;

    @ConfigEntry.Category("satyr")
    @ConfigEntry.Gui.Tooltip
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public int satyrSpawnWeight = 12;

    @ConfigEntry.Category("satyr")
    @ConfigEntry.Gui.Tooltip
    public boolean satyrPlaysMusic = true;

    /** Whether satyrs light campfires. */
    @ConfigEntry.Category("satyr")
    @ConfigEntry.Gui.Tooltip
    public boolean satyrLightsCampfires = true;

    /**
     * Retune knobs still carrying an older shipped default over to the current default.
     * A value that was customised away from the old default is left alone, so this is safe to
     * run on every start: it acts at most once, after which {@link #configVersion} stops it.
     *
     * @return one line per knob that was retuned
     */
    public List<String> migrate() {
        // A file at or above CURRENT_VERSION, including one with a higher number, returns with
        // nothing changed and an empty list.
        if (configVersion >= CURRENT_VERSION) {
            return List.of();
        }
        List<String> moved = new ArrayList<>();
        // Files at version 0 and 1 both receive this retune, since either one predates version 2.
        if (configVersion < 2) {
            // Each call passes the old default and the current initialiser; a stored cyclopsHealth
            // of 120.0 becomes 160.0 and adds "cyclopsHealth 120.0 -> 160.0" to the list, while a
            // stored 130.0 stays 130.0 and adds nothing.
            cyclopsHealth = retune("cyclopsHealth", cyclopsHealth, 120.0, 160.0, moved);
            cyclopsAttackDamage = retune("cyclopsAttackDamage", cyclopsAttackDamage, 16.0, 26.0, moved);
            cyclopsSlamRadius = retune("cyclopsSlamRadius", cyclopsSlamRadius, 3.0, 4.0, moved);

            // Spawn weights, the boolean switches and every satyr value have no older default
            // listed, so migrate never touches them.
            minotaurHealth = retune("minotaurHealth", minotaurHealth, 80.0, 110.0, moved);
            minotaurAttackDamage = retune("minotaurAttackDamage", minotaurAttackDamage, 11.0, 15.0, moved);
            minotaurChargeDamage = retune("minotaurChargeDamage", minotaurChargeDamage, 14.0, 22.0, moved);
        }
        // Stamped even when nothing moved, so once the file is saved the early return above
        // applies on every later start.
        configVersion = CURRENT_VERSION;
        return moved;
    }

    private static double retune(String name, double current, double was, double now, List<String> moved) {
        // Uses exact double equality: only a value identical to the old default moves, so 120.0001
        // would count as customised.
        if (current != was) {
            return current; // customised - the user's value survives the update
        }
        // Each entry reads as name, old value, arrow, new value; Mythika.init joins these with
        // commas for its log line.
        moved.add(name + " " + current + " -> " + now);
        return now;
    }
}

/*
 * Builds the mod's config screen through ModMenuIntegration's factory after TestWorlds.boot, then
 * checks the screen's parent and title, the three category titles in order, and all fifteen option
 * fields in order. For every option it checks that the name and tooltip have translation keys, and
 * that only spawn weights carry a range of 0 to 100.
 */
package net.jalvoto.mythika.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.shedaniel.autoconfig.ConfigScreen;

import net.jalvoto.mythika.TestWorlds;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class ModMenuIntegrationTest {

    @Test
    void theConfigScreenShowsEachCreaturesOptions() {
        TestWorlds.boot();
        // An empty anonymous subclass is enough for a parent whose identity is then checked with
        // assertSame.
        class_437 parent = new class_437(class_2561.method_43471("menu")) {
        };
        ConfigScreen screen = (ConfigScreen) new ModMenuIntegration().getModConfigScreenFactory().create(parent);

        assertSame(parent, screen.getParent());
        assertEquals("Mythika Settings", screen.getTitle().getString());
        assertEquals(List.of("Cyclops", "Minotaur", "Satyr"),
                screen.getCategories().stream().map(category -> category.title().getString()).toList());
        // Options are flattened across categories, so the expected list also fixes which category
        // each field falls in and its position there.
        List<ConfigScreen.Option> options = screen.getCategories().stream().flatMap(category -> category.options().stream()).toList();
        assertEquals(List.of("cyclopsHealth", "cyclopsAttackDamage", "cyclopsBreaksBlocks", "cyclopsSlamRadius", "cyclopsSpawnWeight",
                "minotaurHealth", "minotaurAttackDamage", "minotaurChargeDamage", "minotaurChargeBreaksBlocks", "minotaurSpawnWeight",
                "satyrHealth", "satyrAttackDamage", "satyrSpawnWeight", "satyrPlaysMusic", "satyrLightsCampfires"),
                options.stream().map(ConfigScreen.Option::field).toList());
        for (ConfigScreen.Option option : options) {
            // class_2477.has must find both the name key and the tooltip key, and the field name
            // is the failure message.
            assertTrue(class_2477.has(option.name().key()), option.field());
            assertNotNull(option.tooltip(), option.field());
            assertTrue(class_2477.has(option.tooltip().key()), option.field());
            boolean weight = option.field().endsWith("SpawnWeight");
            // Spawn weights must report 0L and 100L as bounds, and every other option must report
            // null for both.
            assertEquals(weight ? 0L : null, option.min(), option.field());
            assertEquals(weight ? 100L : null, option.max(), option.field());
        }
    }
}

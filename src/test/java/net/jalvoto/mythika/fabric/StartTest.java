/*
 * Boots the game through TestWorlds and checks what the mod's start left behind: ids in five
 * registries, default attribute bases equal to the live config, a spawn placement for each of the
 * three creatures, and exactly three biome modifications in a fixed order.
 */
package net.jalvoto.mythika.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.biome.v1.BiomeModification;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.jalvoto.mythika.Mythika;
import net.jalvoto.mythika.TestWorlds;
import net.jalvoto.mythika.registry.EntityRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1317;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5135;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void theStartRegistersTheModsEntries() {
        TestWorlds.boot();
        assertRegistered(class_7923.field_41177, "cyclops", "minotaur", "satyr");
        assertRegistered(class_7923.ITEM, "cyclops_spawn_egg", "minotaur_spawn_egg", "satyr_spawn_egg");
        assertRegistered(class_7923.ITEM_GROUP, "mythika_tab");
        assertRegistered(class_7923.STRUCTURE_TYPE, "labyrinth", "cyclops_cave");
        assertRegistered(class_7923.STRUCTURE_PIECE, "labyrinth", "labyrinth_entrance", "cyclops_cave");

        class_5132 cyclops = class_5135.get(EntityRegistry.CYCLOPS.get());
        // The bases are compared against Mythika.config rather than fixed numbers, so the check
        // holds for whatever the config holds.
        assertEquals(Mythika.config.cyclopsHealth, cyclops.bases().get(class_5134.field_23716));
        assertEquals(Mythika.config.cyclopsAttackDamage, cyclops.bases().get(class_5134.field_23721));
        assertEquals(Mythika.config.minotaurHealth, class_5135.get(EntityRegistry.MINOTAUR.get()).bases().get(class_5134.field_23716));
        assertEquals(Mythika.config.satyrAttackDamage, class_5135.get(EntityRegistry.SATYR.get()).bases().get(class_5134.field_23721));
        for (class_1299<?> type : List.of(EntityRegistry.CYCLOPS.get(), EntityRegistry.MINOTAUR.get(), EntityRegistry.SATYR.get())) {
            assertNotNull(class_1317.get(type), "spawn placement of " + type);
        }
        // An exact list, so an extra, missing or reordered modification fails.
        assertEquals(List.of("mythika:cyclops_spawns", "mythika:minotaur_spawns", "mythika:satyr_spawns"),
                BiomeModifications.all().stream().map(BiomeModification::id).map(class_2960::toString).toList());
    }

    /**
     * Each path is checked as a Mythika.id in the registry's ids, and the message names both the
     * path and the registry key.
     */
    private static void assertRegistered(class_2378<?> registry, String... paths) {
        for (String path : paths) {
            assertTrue(registry.ids().contains(Mythika.id(path)), path + " in " + registry.key().method_29177());
        }
    }
}

/*
 * Checks where and when the three creatures spawn. The first test walks every biome from
 * Launcher.biomes and requires each tagged biome to hold exactly one spawn entry per creature,
 * with fixed weight and group size, and every other biome none. The other two tests ask
 * class_1317.canSpawn about a single block in a flat world under set light levels and ground
 * blocks.
 */
package net.jalvoto.mythika.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.Launcher;
import net.jalvoto.mythika.TestWorlds;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5483;
import net.minecraft.class_5819;
import net.minecraft.class_6862;

import org.junit.jupiter.api.Test;

class SpawnRegistryTest {

    @Test
    void eachTaggedBiomeGetsItsCreaturesSpawn() {
        TestWorlds.boot();
        // The satyr is checked in a different spawn group from the other two, with weight 12 and
        // groups of 4 to 6 instead of single spawns.
        assertSpawns(TagRegistry.CYCLOPS_SPAWN_BIOMES, class_1311.field_6302, EntityRegistry.CYCLOPS.get(), 8, 1, 1);
        assertSpawns(TagRegistry.MINOTAUR_SPAWN_BIOMES, class_1311.field_6302, EntityRegistry.MINOTAUR.get(), 6, 1, 1);
        assertSpawns(TagRegistry.SATYR_SPAWN_BIOMES, class_1311.field_6294, EntityRegistry.SATYR.get(), 12, 4, 6);
    }

    private static void assertSpawns(class_6862<class_1959> tag, class_1311 group, class_1299<?> type, int weight, int min, int max) {
        // A non-empty tag keeps the walk from passing with no tagged biome at all.
        assertFalse(tag.members().isEmpty());
        Launcher.biomes().forEach((id, biome) -> {
            List<class_5483.class_1964> entries = biome.getSpawnSettings().getSpawnEntries(group).stream()
                    .filter(entry -> entry.type() == type).toList();
            // An exact list per biome, so a duplicate entry or one in an untagged biome fails.
            assertEquals(tag.contains(id) ? List.of(new class_5483.class_1964(type, weight, min, max)) : List.of(), entries, id + " " + type);
        });
    }

    @Test
    void satyrsSpawnOnlyOnTheirGroundInTheLight() {
        class_3218 world = TestWorlds.flat(class_2246.GRASS_BLOCK, 2);
        // The block at x = 1 on the floor is replaced with field_10340, giving one grass spot and
        // one other spot side by side.
        world.method_8501(new class_2338(1, TestWorlds.FLOOR_Y, 0), class_2246.field_10340.method_9564());
        class_2338 onGrass = new class_2338(0, TestWorlds.FLOOR_Y + 1, 0);
        class_2338 onStone = new class_2338(1, TestWorlds.FLOOR_Y + 1, 0);
        // Light 9 allows a satyr on grass and light 8 does not, so the threshold lies between
        // them; the other block refuses even at 9.
        world.setLight(9);
        assertTrue(canSpawn(EntityRegistry.SATYR.get(), world, onGrass));
        assertFalse(canSpawn(EntityRegistry.SATYR.get(), world, onStone));
        world.setLight(8);
        assertFalse(canSpawn(EntityRegistry.SATYR.get(), world, onGrass));
    }

    @Test
    void cyclopsesAndMinotaursSpawnOnlyInTheDark() {
        class_3218 world = TestWorlds.flat(class_2246.field_10340, 2);
        class_2338 pos = new class_2338(0, TestWorlds.FLOOR_Y + 1, 0);
        for (class_1299<?> type : List.of(EntityRegistry.CYCLOPS.get(), EntityRegistry.MINOTAUR.get())) {
            // Light 0 allows both creatures and light 15 refuses both.
            world.setLight(0);
            assertTrue(canSpawn(type, world, pos), type.toString());
            world.setLight(15);
            assertFalse(canSpawn(type, world, pos), type.toString());
        }
    }

    private static boolean canSpawn(class_1299<?> type, class_3218 world, class_2338 pos) {
        // The fixed seed 1 makes any random part of the placement check repeat from run to run.
        return class_1317.canSpawn(type, world, class_3730.NATURAL, pos, class_5819.create(1L));
    }
}

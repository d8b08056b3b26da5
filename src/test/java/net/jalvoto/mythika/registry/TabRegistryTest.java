/*
 * Checks the mod's item tab: its title, its icon, and its three spawn eggs in order. Each egg,
 * spawned at the floor of a flat world, must produce a creature of the matching type that the
 * world holds afterwards.
 */
package net.jalvoto.mythika.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.jalvoto.mythika.TestWorlds;
import net.minecraft.class_1308;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class TabRegistryTest {

    @Test
    void theTabShowsTheThreeEggsAndEachEggSpawnsItsCreature() {
        class_3218 world = TestWorlds.flat(class_2246.GRASS_BLOCK, 4);
        class_1761 tab = TabRegistry.TAB.get();
        assertEquals("Mythika", tab.getTitle().getString());
        assertSame(ItemRegistry.MINOTAUR_SPAWN_EGG.get(), tab.getIcon().getItem());
        assertEquals(List.of(ItemRegistry.CYCLOPS_SPAWN_EGG.get(), ItemRegistry.MINOTAUR_SPAWN_EGG.get(), ItemRegistry.SATYR_SPAWN_EGG.get()),
                tab.getDisplayStacks().stream().map(class_1799::getItem).toList());

        // Types are listed in the same order as the display stacks, so index i pairs each egg with
        // its creature.
        List<Object> types = List.of(EntityRegistry.CYCLOPS.get(), EntityRegistry.MINOTAUR.get(), EntityRegistry.SATYR.get());
        for (int i = 0; i < 3; i++) {
            // The cast to class_1826 is valid only while each displayed stack is a spawn egg.
            class_1308 spawned = ((class_1826) tab.getDisplayStacks().get(i).getItem()).spawn(world, new class_2338(0, TestWorlds.FLOOR_Y, 0));
            assertSame(types.get(i), spawned.getType());
            assertTrue(world.entities().contains(spawned));
        }
    }
}

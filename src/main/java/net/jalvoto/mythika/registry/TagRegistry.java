package net.jalvoto.mythika.registry;

import net.minecraft.class_1959;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.jalvoto.mythika.Mythika;

/**
 * The biome tags {@link SpawnRegistry} spawns each creature in; their members are data, under
 * {@code data/mythika/tags/worldgen/biome/}.
 */
public final class TagRegistry {

    public static final class_6862<class_1959> CYCLOPS_SPAWN_BIOMES = biomes("cyclops_spawn_biomes");
    public static final class_6862<class_1959> MINOTAUR_SPAWN_BIOMES = biomes("minotaur_spawn_biomes");
    public static final class_6862<class_1959> SATYR_SPAWN_BIOMES = biomes("satyr_spawn_biomes");

    private TagRegistry() {
    }

    private static class_6862<class_1959> biomes(String path) {
        return class_6862.method_40092(class_7924.field_41236, Mythika.id(path));
    }
}

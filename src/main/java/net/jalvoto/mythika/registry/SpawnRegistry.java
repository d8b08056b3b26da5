package net.jalvoto.mythika.registry;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1959;
import net.minecraft.class_6862;
import net.jalvoto.mythika.Mythika;
import net.jalvoto.mythika.MythikaConfig;

/**
 * Tag-gated natural spawns -- spawn-group, weight and group-size settings. The biome <em>filter</em> lives in {@link TagRegistry} as biome tags, so biome
 * selection is data-driven rather than a hard-coded predicate. To disable a mob entirely, set its weight to {@code <= 0}.
 */
public final class SpawnRegistry {

    private SpawnRegistry() {
    }

    /**
     * Every natural spawn as {@code (biomeTag, spawnGroup, entityType, weight, minGroup, maxGroup)}.
     */
    public static void forEachSpawn(SpawnConsumer consumer) {
        MythikaConfig config = Mythika.config;
        if (config.cyclopsSpawnWeight > 0)
            consumer.accept(TagRegistry.CYCLOPS_SPAWN_BIOMES, class_1311.field_6302, EntityRegistry.CYCLOPS.get(), config.cyclopsSpawnWeight, 1, 1);
        if (config.minotaurSpawnWeight > 0)
            consumer.accept(TagRegistry.MINOTAUR_SPAWN_BIOMES, class_1311.field_6302, EntityRegistry.MINOTAUR.get(), config.minotaurSpawnWeight, 1, 1);
        if (config.satyrSpawnWeight > 0)
            consumer.accept(TagRegistry.SATYR_SPAWN_BIOMES, class_1311.field_6294, EntityRegistry.SATYR.get(), config.satyrSpawnWeight, 4, 6);
    }

    @FunctionalInterface
    public interface SpawnConsumer {
        void accept(class_6862<class_1959> biomes, class_1311 group, class_1299<?> type, int weight, int minGroup, int maxGroup);
    }
}

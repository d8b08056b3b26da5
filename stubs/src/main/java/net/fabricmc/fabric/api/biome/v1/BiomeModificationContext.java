/* Stand-in for Fabric API's biome modification context: what a modification may change in a biome. */
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1311;
import net.minecraft.class_1959;
import net.minecraft.class_5483;

/**
 * Offers only adding spawns, where Fabric API's SpawnSettingsContext also removes spawns and sets
 * spawn costs.
 */
public final class BiomeModificationContext {
    private final class_1959 biome;

    BiomeModificationContext(class_1959 biome) {
        this.biome = biome;
    }

    public SpawnSettingsContext getSpawnSettings() {
        return new SpawnSettingsContext(biome.getSpawnSettings());
    }

    public static final class SpawnSettingsContext {
        private final class_5483 settings;

        private SpawnSettingsContext(class_5483 settings) {
            this.settings = settings;
        }

        public void addSpawn(class_1311 group, class_5483.class_1964 entry) {
            settings.addSpawn(group, entry);
        }
    }
}

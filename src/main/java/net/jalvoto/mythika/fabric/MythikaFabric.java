/*
 * Fabric entry point that runs the shared mod setup and then feeds the shared registries into
 * Fabric and vanilla hooks. It registers default attributes for each entity, vanilla spawn
 * placement rules, and one biome spawn modification per spawn entry. All of the wiring runs
 * through callbacks that EntityRegistry and SpawnRegistry invoke for each of their entries.
 */
package net.jalvoto.mythika.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.biome.v1.ModificationPhase;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1317;
import net.minecraft.class_2902;
import net.minecraft.class_5483;
import net.minecraft.class_7923;
import net.minecraft.class_9168;
import net.jalvoto.mythika.Mythika;
import net.jalvoto.mythika.registry.EntityRegistry;
import net.jalvoto.mythika.registry.SpawnRegistry;

public final class MythikaFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Shared setup runs before any of the registry walks below.
        Mythika.init();

        EntityRegistry.forEachAttribute(FabricDefaultAttributeRegistry::register);

        // An anonymous class is needed because accept is a generic method, and a Java lambda
        // cannot implement one.
        EntityRegistry.forEachSpawnPlacement(new EntityRegistry.SpawnPlacementConsumer() {
            @Override
            public <T extends class_1308> void accept(class_1299<T> type, class_9168 placement,
                                               class_2902.class_2903 heightmap, class_1317.class_4306<T> predicate) {
                class_1317.method_20637(type, placement, heightmap, predicate);
            }
        });

        // Each spawn entry gets its own modification, named from the entity's registry path. A
        // path of satyr, for example, yields an id of satyr_spawns in the mod namespace. The spawn
        // is added in the ADDITIONS phase to every biome in the given tag.
        SpawnRegistry.forEachSpawn(
                (biomes, category, entityType, weight, minCount, maxCount) -> BiomeModifications
                        .create(Mythika.id(class_7923.field_41177.method_10221(entityType).method_12832() + "_spawns"))
                        .add(ModificationPhase.ADDITIONS, BiomeSelectors.tag(biomes),
                                context -> context.getSpawnSettings().addSpawn(category,
                                        new class_5483.class_1964(entityType, weight, minCount, maxCount)))
        );
    }
}

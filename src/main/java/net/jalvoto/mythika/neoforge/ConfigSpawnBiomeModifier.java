/*
 * Adds mob spawns to biomes from entries supplied by SpawnRegistry. During the ADD phase, each
 * entry whose biome set includes the biome being modified becomes a spawner entry in that entry's
 * category. The record has no state, so its codec is a unit codec that builds a fresh empty
 * instance.
 */
package net.jalvoto.mythika.neoforge;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;
import net.jalvoto.mythika.registry.SpawnRegistry;

public record ConfigSpawnBiomeModifier() implements BiomeModifier {
    public static final MapCodec<ConfigSpawnBiomeModifier> CODEC = MapCodec.unit(ConfigSpawnBiomeModifier::new);

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // Every other phase returns at once, so a matching entry is added at most once per biome.
        if (phase != Phase.ADD) return;
        SpawnRegistry.forEachSpawn((biomes, category, entityType, weight, minCount, maxCount) -> {
            // Entries whose biome set excludes this biome are skipped; weight and min/max counts
            // pass through unchanged.
            if (biome.is(biomes)) {
                builder.getMobSpawnSettings()
                        .addSpawn(category, new MobSpawnSettings.SpawnerData(entityType, weight, minCount, maxCount));
            }
        });
    }

    @Override
    public MapCodec<? extends BiomeModifier> codec() {
        return CODEC;
    }
}

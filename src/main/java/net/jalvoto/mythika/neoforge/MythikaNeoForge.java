/*
 * Mod entry point for NeoForge. A static initializer queues the spawn biome modifier codec. The
 * constructor then stores the mod event bus for the registry helper, runs common initialisation,
 * and attaches the codec register to the bus. It also subscribes the attribute and spawn-placement
 * handlers and, on the client only, starts client setup. Both handlers copy entries that
 * EntityRegistry yields into the matching NeoForge registration event.
 */
package net.jalvoto.mythika.neoforge;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.jalvoto.mythika.Mythika;
import net.jalvoto.mythika.neoforge.client.MythikaNeoForgeClient;
import net.jalvoto.mythika.neoforge.platform.NeoForgeRegistryHelper;
import net.jalvoto.mythika.registry.EntityRegistry;

@Mod("mythika")
public final class MythikaNeoForge {
    private static final DeferredRegister<MapCodec<? extends BiomeModifier>> BIOME_MODIFIERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "mythika");

    static {
        // The codec is only queued under "config_spawns" here; it reaches the registry once the
        // register is attached to the bus in the constructor.
        BIOME_MODIFIERS.register("config_spawns", () -> ConfigSpawnBiomeModifier.CODEC);
    }

    public MythikaNeoForge(IEventBus modEventBus, ModContainer container) {
        // This must come first: NeoForgeRegistryHelper.register throws IllegalStateException while
        // no bus is stored, so any registration reached from Mythika.init depends on it.
        NeoForgeRegistryHelper.setModEventBus(modEventBus);
        Mythika.init();

        BIOME_MODIFIERS.register(modEventBus);

        modEventBus.addListener(MythikaNeoForge::onEntityAttributeCreation);
        modEventBus.addListener(MythikaNeoForge::onRegisterSpawnPlacements);

        // Renderers and the config screen exist only on the client, so a dedicated server skips
        // this.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            MythikaNeoForgeClient.init(modEventBus, container);
        }
    }

    @SuppressWarnings("deprecation")
    private static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        // Each attribute builder is built here into the final attribute set for its entity type.
        EntityRegistry.forEachAttribute((entityType, builder) -> event.put(entityType, builder.build()));
    }

    @SuppressWarnings("deprecation")
    private static void onRegisterSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // An anonymous class is needed because accept is a generic method, which a lambda cannot
        // implement.
        EntityRegistry.forEachSpawnPlacement(new EntityRegistry.SpawnPlacementConsumer() {
            @Override
            public <T extends Mob> void accept(EntityType<T> entityType, SpawnPlacementType placementType,
                    Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate) {
                // REPLACE makes these placement rules override any already registered for the same
                // entity type.
                event.register(entityType, placementType, heightmap, predicate,
                        RegisterSpawnPlacementsEvent.Operation.REPLACE);
            }
        });
    }
}

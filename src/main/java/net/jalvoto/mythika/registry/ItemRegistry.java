package net.jalvoto.mythika.registry;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_7924;

/**
 * Every mythika item. Spawn eggs read their entity types from {@link EntityRegistry} when they are
 * created; the ones that belong in the mythika creative tab are listed in {@link #tabContents()} for
 * {@link TabRegistry}.
 */
public final class ItemRegistry {

    public static final DeferredRegister<class_1792> ITEMS =
            DeferredRegister.create("mythika", class_7924.field_41197);

    public static final RegistrySupplier<class_1792> CYCLOPS_SPAWN_EGG = ITEMS.register("cyclops_spawn_egg", () ->
            new class_1826(EntityRegistry.CYCLOPS.get(), 0x6B6355, 0xD8D0B8, new class_1792.class_1793()));

    public static final RegistrySupplier<class_1792> MINOTAUR_SPAWN_EGG = ITEMS.register("minotaur_spawn_egg", () ->
            new class_1826(EntityRegistry.MINOTAUR.get(), 0x4A2F1D, 0xB8894F, new class_1792.class_1793()));

    public static final RegistrySupplier<class_1792> SATYR_SPAWN_EGG = ITEMS.register("satyr_spawn_egg", () ->
            new class_1826(EntityRegistry.SATYR.get(), 0x8A5A34, 0xE0C9A6, new class_1792.class_1793()));

    /**
     * Items that belong in the mythika creative tab.
     */
    public static List<RegistrySupplier<class_1792>> tabContents() {
        return List.of(
                CYCLOPS_SPAWN_EGG,
                MINOTAUR_SPAWN_EGG,
                SATYR_SPAWN_EGG
        );
    }

    private ItemRegistry() {
    }

    /**
     * {@code DeferredRegister.register()} for the items; the spawn eggs need {@link EntityRegistry}'s entries bound.
     */
    public static void init() {
        ITEMS.register();
    }
}

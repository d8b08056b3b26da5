package net.jalvoto.mythika.registry;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_7924;
import net.jalvoto.mythika.platform.Services;

/**
 * The mythika creative tab. Icon and contents come from {@link ItemRegistry}, so adding an item to the tab is adding its registry entry there.
 */
public final class TabRegistry {

    public static final DeferredRegister<class_1761> TABS =
            DeferredRegister.create("mythika", class_7924.field_44688);

    public static final RegistrySupplier<class_1761> TAB = TABS.register("mythika_tab", () ->
            Services.REGISTRY.createCreativeTab(class_2561.method_43471("category.mythika"), () -> new class_1799(ItemRegistry.MINOTAUR_SPAWN_EGG.get()), (params, output) -> ItemRegistry.tabContents().forEach(item -> output.method_45421(item.get()))));

    private TabRegistry() {
    }

    public static void init() {
        TABS.register();
    }
}

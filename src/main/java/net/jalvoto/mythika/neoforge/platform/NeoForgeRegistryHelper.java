/*
 * NeoForge implementation of the common registry service. It copies the entries of a common
 * DeferredRegister into a NeoForge DeferredRegister and links each common entry to the resulting
 * holder. It also builds creative tabs from a title, icon and item generator. The static event bus
 * must be set before register is called.
 */
package net.jalvoto.mythika.neoforge.platform;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.jalvoto.mythika.platform.services.IRegistryHelper;
import net.jalvoto.mythika.registry.DeferredRegister;
import net.jalvoto.mythika.registry.RegistrySupplier;

public class NeoForgeRegistryHelper implements IRegistryHelper {
    /**
     * Static so it can be set from the mod constructor before any helper instance exists.
     */
    private static IEventBus modEventBus;

    public static void setModEventBus(IEventBus bus) {
        modEventBus = bus;
    }

    @Override
    public <T> void register(DeferredRegister<T> register) {
        if (modEventBus == null) {
            throw new IllegalStateException("Mod event bus was not supplied before registration");
        }
        // The cast through Object erases the element type, so entries of any T can be registered
        // into one register typed as Object.
        @SuppressWarnings("unchecked")
        net.neoforged.neoforge.registries.DeferredRegister<Object> deferred =
                (net.neoforged.neoforge.registries.DeferredRegister<Object>) (Object)
                        net.neoforged.neoforge.registries.DeferredRegister.create(register.getRegistryKey(), register.getModId());
        for (RegistrySupplier<? extends T> entry : register.getEntries()) {
            // Only the id's path is used; the namespace comes from the mod id given to create.
            DeferredHolder<Object, Object> holder = deferred.register(entry.getId().getPath(),
                    (Supplier<Object>) entry::createRaw);
            // Each common entry is bound to its NeoForge holder, connecting it to the object that
            // is actually registered.
            entry.bindRaw(holder);
        }
        // Nothing is registered until this call, which attaches the register to the mod event bus
        // so the queued entries are created when registries load.
        deferred.register(modEventBus);
    }

    @Override
    public CreativeModeTab createCreativeTab(Component title, Supplier<ItemStack> icon, CreativeModeTab.DisplayItemsGenerator displayItems) {
        return CreativeModeTab.builder()
                .title(title)
                .icon(icon)
                .displayItems(displayItems)
                .build();
    }
}

/*
 * Fabric side of the platform registry service. It writes every entry of a DeferredRegister
 * straight into the matching vanilla registry and builds creative tabs with Fabric's item group
 * builder.
 */
package net.jalvoto.mythika.fabric.platform;

import java.util.function.Supplier;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7923;
import net.jalvoto.mythika.platform.services.IRegistryHelper;
import net.jalvoto.mythika.registry.DeferredRegister;
import net.jalvoto.mythika.registry.RegistrySupplier;

public class FabricRegistryHelper implements IRegistryHelper {

    @SuppressWarnings("unchecked")
    @Override
    public <T> void register(DeferredRegister<T> register) {
        // The root registry is looked up by the register key's id. An unknown key throws rather
        // than silently skipping its entries.
        class_2378<Object> registry = (class_2378<Object>) class_7923.field_41167
                .method_10223(register.getRegistryKey().method_29177());
        if (registry == null) {
            throw new IllegalStateException("No registry found for " + register.getRegistryKey().method_29177());
        }

        for (RegistrySupplier<? extends T> entry : register.getEntries()) {
            // Each entry's value is created once, registered under the entry's id, and then bound.
            // The captured value means the bound supplier keeps returning that same registered
            // object. Entries are handled in the order getEntries returns them.
            Object value = entry.createRaw();
            class_2378.method_10230(registry, entry.getId(), value);
            entry.bindRaw(() -> value);
        }
    }

    @Override
    public class_1761 createCreativeTab(class_2561 title, Supplier<class_1799> icon,
                                             class_1761.class_7914 displayItems) {
        return FabricItemGroup.builder()
                .method_47321(title)
                .method_47320(icon)
                .method_47317(displayItems)
                .method_47324();
    }
}

package net.jalvoto.mythika.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.jalvoto.mythika.platform.Services;

/**
 * Collects a mod's entries for one vanilla registry as {@link RegistrySupplier}s; {@link #register()}
 * hands them to the loader's {@link net.jalvoto.mythika.platform.services.IRegistryHelper}, which
 * creates and binds them in the order they were added.
 */
public final class DeferredRegister<T> {

    private final String modId;
    private final class_5321<? extends class_2378<T>> registryKey;
    private final List<RegistrySupplier<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(String modId, class_5321<? extends class_2378<T>> registryKey) {
        this.modId = modId;
        this.registryKey = registryKey;
    }

    public static <T> DeferredRegister<T> create(String modId, class_5321<? extends class_2378<T>> registryKey) {
        return new DeferredRegister<>(modId, registryKey);
    }

    /** Adds an entry under {@code modId:name}; its value is created when the register is registered. */
    public <I extends T> RegistrySupplier<I> register(String name, Supplier<? extends I> factory) {
        RegistrySupplier<I> entry = new RegistrySupplier<>(class_2960.method_60655(modId, name), factory);
        entries.add(entry);
        return entry;
    }

    public void register() {
        Services.REGISTRY.register(this);
    }

    public class_5321<? extends class_2378<T>> getRegistryKey() {
        return registryKey;
    }

    public List<RegistrySupplier<? extends T>> getEntries() {
        return Collections.unmodifiableList(entries);
    }

    public String getModId() {
        return modId;
    }
}

package net.jalvoto.mythika.registry;

import java.util.function.Supplier;

import net.minecraft.class_2960;

/**
 * A stable handle to a deferred entry. The underlying value is resolved through a bound provider,
 * not captured at construction. Components hold a {@code RegistrySupplier} and resolve it lazily via
 * {@link #get()}. Loader bindings use {@link #createRaw()}/{@link #bindRaw} to manage the factory/value.
 */
public final class RegistrySupplier<T> implements Supplier<T> {

    private final class_2960 id;
    private final Supplier<? extends T> factory;
    private Supplier<? extends T> resolved;

    RegistrySupplier(class_2960 id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    @Override
    public T get() {
        if (this.resolved == null) {
            throw new IllegalStateException("Registry entry " + this.id + " was accessed before it was registered");
        }
        return this.resolved.get();
    }

    public class_2960 getId() {
        return this.id;
    }

    /**
     * The untyped factory, for loader bindings that register it against a live registry.
     */
    public Object createRaw() {
        return this.factory.get();
    }

    /**
     * Binds the live value supplier from the registry.
     */
    @SuppressWarnings("unchecked")
    public void bindRaw(Supplier<?> resolved) {
        this.resolved = (Supplier<? extends T>) resolved;
    }
}

package net.jalvoto.mythika.platform;

import java.util.ServiceLoader;

import net.jalvoto.mythika.platform.services.IPlatformHelper;
import net.jalvoto.mythika.platform.services.IRegistryHelper;

/**
 * The loader's implementations of the platform services, found through {@link ServiceLoader} and the
 * {@code META-INF/services} files the loader's code ships.
 */
public final class Services {

    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);
    public static final IRegistryHelper REGISTRY = load(IRegistryHelper.class);

    private Services() {
    }

    private static <T> T load(Class<T> service) {
        return ServiceLoader.load(service, Services.class.getClassLoader()).findFirst()
                .orElseThrow(() -> new IllegalStateException("No implementation of " + service.getName() + " found"));
    }
}

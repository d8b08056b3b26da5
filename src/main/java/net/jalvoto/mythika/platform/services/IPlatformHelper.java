package net.jalvoto.mythika.platform.services;

import net.minecraft.class_1297;

/**
 * Loader-specific services. Common code goes through here instead of touching loader APIs
 * directly (see {@link net.jalvoto.mythika.platform.Services}).
 */
public interface IPlatformHelper {

    /**
     * Whether a block-break triggered by {@code breaker} may alter the world.
     */
    boolean canGrief(class_1297 breaker);

    /**
     * Name of the active loader.
     */
    String getPlatformName();

    /**
     * Whether a mod with the given id is loaded.
     */
    boolean isModLoaded(String id);

    /**
     * Whether the game is running from an IDE dev classpath.
     */
    boolean isDevelopmentEnvironment();
}

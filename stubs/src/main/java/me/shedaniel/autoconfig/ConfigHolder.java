/* Stand-in for AutoConfig's config holder: the loaded config and its serializer. */
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads, holds and saves one config, but has no setConfig, resetToDefault or load and save
 * listeners, which AutoConfig's holder offers, and its load is not public.
 */
public final class ConfigHolder<T extends ConfigData> {
    private static final Logger LOGGER = LoggerFactory.getLogger("autoconfig");

    private final Class<T> configClass;
    private final Config definition;
    private final ConfigSerializer<T> serializer;
    private T config;

    ConfigHolder(Class<T> configClass, Config definition, ConfigSerializer<T> serializer) {
        this.configClass = configClass;
        this.definition = definition;
        this.serializer = serializer;
    }

    /** Reads the config; a file that cannot be read gives the defaults. */
    void load() {
        try {
            config = serializer.deserialize();
        } catch (ConfigSerializer.SerializationException e) {
            LOGGER.error("Failed to load config {}, using defaults", definition.name(), e);
            config = serializer.createDefault();
        }
    }

    public T getConfig() {
        return config;
    }

    public Class<T> getConfigClass() {
        return configClass;
    }

    public Config getDefinition() {
        return definition;
    }

    public void save() {
        try {
            serializer.serialize(config);
        } catch (ConfigSerializer.SerializationException e) {
            LOGGER.error("Failed to save config {}", definition.name(), e);
        }
    }
}

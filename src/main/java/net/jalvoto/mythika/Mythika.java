/*
 * Bootstraps the mod: registers the config class with AutoConfig using the Jankson serializer,
 * keeps the loaded instance in the static config field, migrates it and writes it back, then runs
 * the entity, item, tab and structure registries in that order. The config field is set before any
 * registry init runs. The id helper builds identifiers in the mod's own namespace.
 */
package net.jalvoto.mythika;

import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigHolder;
import me.shedaniel.autoconfig.serializer.JanksonConfigSerializer;

import net.minecraft.class_2960;
import net.jalvoto.mythika.registry.EntityRegistry;
import net.jalvoto.mythika.registry.ItemRegistry;
import net.jalvoto.mythika.registry.StructureRegistry;
import net.jalvoto.mythika.registry.TabRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Mythika {

    public static final String MOD_ID = "mythika";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static MythikaConfig config;

    private Mythika() {
    }

    public static void init() {
        ConfigHolder<MythikaConfig> holder =
                AutoConfig.register(MythikaConfig.class, JanksonConfigSerializer::new);
        config = holder.getConfig();

        // Knobs retuned since an older version are migrated before anything reads them.
        List<String> moved = config.migrate();
        // migrate returns an empty list for a file already at the current version, so this log
        // line appears only when at least one knob actually changed.
        if (!moved.isEmpty()) {
            LOGGER.info("Config was written against older defaults - retuned {}: {}",
                    moved.size(), String.join(", ", moved));
        }
        // Saving on every start also persists the configVersion that migrate stamped, so the
        // retune is not attempted again on the next launch.
        holder.save(); // keep the file in sync with the running values

        EntityRegistry.init();
        ItemRegistry.init();
        TabRegistry.init();
        StructureRegistry.init();
    }

    /**
     * Pairs MOD_ID with the given path, so every resource this mod names through here lands in the
     * mythika namespace.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}

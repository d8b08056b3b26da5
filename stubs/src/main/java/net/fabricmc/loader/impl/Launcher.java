/*
 * Stand-in for Fabric Loader's launcher: does the loader's part of a start and no more. It reads every
 * fabric.mod.json on the class path, creates each entrypoint class and calls them in the loader's
 * order (main, then client, then modmenu), applies the collected biome modifications to the biomes
 * the mods' biome tags name, and reports what the mods registered, one line each.
 */
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.ConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModification;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.ClassPathJson;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2477;
import net.minecraft.class_2960;
import net.minecraft.class_437;
import net.minecraft.class_5132;
import net.minecraft.class_5135;
import net.minecraft.class_5321;
import net.minecraft.class_5483;
import net.minecraft.class_5617;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_897;

public final class Launcher {
    private static final String BIOME_TAGS = "tags/" + class_7924.field_41236.method_29177().method_12832() + "/";

    private static List<String> report;
    private static final Map<class_2960, class_1959> BIOMES = new LinkedHashMap<>();
    private static final List<class_437> CONFIG_SCREENS = new ArrayList<>();

    private Launcher() {
    }

    public static void main(String[] args) {
        boot(Path.of(args.length > 0 ? args[0] : "run")).forEach(System.out::println);
    }

    /** Starts the mods once in the given game folder; later calls return the first start's report. */
    public static synchronized List<String> boot(Path gameDir) {
        if (report != null) {
            return report;
        }
        try {
            Files.createDirectories(gameDir.resolve("config"));
            FabricLoaderImpl.INSTANCE.setGameDir(gameDir);
            // Mods come only from fabric.mod.json files on the class path, and only their id and
            // entrypoints are read; Fabric Loader also scans the mods folder and rejects duplicate
            // ids and unmet dependencies, which this stub does not.
            List<JsonObject> mods = ClassPathJson.readAll("fabric.mod.json");
            List<String> ids = new ArrayList<>();
            for (JsonObject mod : mods) {
                String id = mod.get("id").getAsString();
                ids.add(id);
                FabricLoaderImpl.INSTANCE.addMod(id);
                class_2477.load(id);
            }
            for (Object entrypoint : entrypoints(mods, "main")) {
                ((ModInitializer) entrypoint).onInitialize();
            }
            for (Object entrypoint : entrypoints(mods, "client")) {
                ((ClientModInitializer) entrypoint).onInitializeClient();
            }
            for (Object entrypoint : entrypoints(mods, "modmenu")) {
                // The config screen is built once at start with a null parent; Mod Menu runs the
                // factory only when the screen is opened, with the current screen as parent.
                CONFIG_SCREENS.add(((ModMenuApi) entrypoint).getModConfigScreenFactory().create(null));
            }
            for (String id : ids) {
                for (class_2960 biome : biomesNamedBy(id)) {
                    // Only biomes named in the mods' own biome tags are built and modified here;
                    // Fabric API runs modifications over every biome in the registry.
                    class_1959 modified = new class_1959(class_5321.method_29179(class_7924.field_41236, biome));
                    BiomeModifications.apply(modified);
                    BIOMES.put(biome, modified);
                }
            }
            report = Collections.unmodifiableList(report(ids));
            return report;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an entrypoint", e);
        }
    }

    /** The biomes the start applied the mods' biome modifications to. */
    public static Map<class_2960, class_1959> biomes() {
        return Collections.unmodifiableMap(BIOMES);
    }

    private static List<Object> entrypoints(List<JsonObject> mods, String kind) throws ReflectiveOperationException {
        List<Object> created = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(kind)) {
                continue;
            }
            for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                // Each entry must be a plain class name with an accessible no-argument
                // constructor; Fabric Loader also accepts object entries with an adapter and
                // Class::member references, which fail here.
                created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return created;
    }

    /** Every biome named in the mod's biome tags. */
    private static TreeSet<class_2960> biomesNamedBy(String modId) throws IOException {
        TreeSet<class_2960> biomes = new TreeSet<>();
        String folder = "data/" + modId + "/" + BIOME_TAGS;
        Enumeration<URL> roots = Launcher.class.getClassLoader().getResources(folder);
        while (roots.hasMoreElements()) {
            for (String file : list(roots.nextElement(), folder)) {
                if (file.endsWith(".json")) {
                    class_2960 tag = class_2960.method_60655(modId, file.substring(0, file.length() - ".json".length()));
                    biomes.addAll(class_6862.method_40092(class_7924.field_41236, tag).members());
                }
            }
        }
        return biomes;
    }

    private static List<String> list(URL root, String folder) throws IOException {
        List<String> names = new ArrayList<>();
        if ("jar".equals(root.getProtocol())) {
            for (JarEntry entry : Collections.list(((JarURLConnection) root.openConnection()).getJarFile().entries())) {
                if (entry.getName().startsWith(folder) && entry.getName().indexOf('/', folder.length()) < 0) {
                    names.add(entry.getName().substring(folder.length()));
                }
            }
            return names;
        }
        try (Stream<Path> files = Files.list(Path.of(root.toURI()))) {
            files.forEach(file -> names.add(file.getFileName().toString()));
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        return names;
    }

    private static List<String> report(List<String> ids) {
        List<String> lines = new ArrayList<>();
        for (class_2960 id : owned(class_7923.field_41177, ids)) {
            class_1299<?> type = class_7923.field_41177.method_10223(id);
            lines.add("entity_type " + id + " " + type.spawnGroup() + " " + type.width() + "x" + type.height());
            class_5132 attributes = class_5135.get(type);
            if (attributes != null) {
                StringBuilder line = new StringBuilder("attributes " + id);
                attributes.bases().forEach((attribute, base) -> line.append(' ').append(attribute.comp_349()).append('=').append(base));
                lines.add(line.toString());
            }
            class_1317.Entry placement = class_1317.get(type);
            if (placement != null) {
                lines.add("spawn_placement " + id + " " + placement.location() + " " + placement.heightmap());
            }
        }
        for (class_2960 id : owned(class_7923.ITEM, ids)) {
            class_1792 item = class_7923.ITEM.method_10223(id);
            lines.add("item " + id + (item instanceof class_1826 egg ? " spawns " + egg.getEntityType() : ""));
        }
        for (class_2960 id : owned(class_7923.ITEM_GROUP, ids)) {
            class_1761 group = class_7923.ITEM_GROUP.method_10223(id);
            lines.add("item_group " + id + " \"" + group.getTitle() + "\" icon " + group.getIcon().getItem()
                    + " entries " + group.getDisplayStacks().stream().map(stack -> stack.getItem().toString()).toList());
        }
        owned(class_7923.STRUCTURE_TYPE, ids).forEach(id -> lines.add("structure_type " + id));
        owned(class_7923.STRUCTURE_PIECE, ids).forEach(id -> lines.add("structure_piece " + id));
        for (BiomeModification modification : BiomeModifications.all()) {
            lines.add("biome_modification " + modification.id());
        }
        BIOMES.forEach((id, biome) -> {
            for (class_1311 group : class_1311.values()) {
                for (class_5483.class_1964 entry : biome.getSpawnSettings().getSpawnEntries(group)) {
                    lines.add("spawn " + id + " " + group + " " + entry.type() + " weight " + entry.weight()
                            + " group " + entry.minGroupSize() + "-" + entry.maxGroupSize());
                }
            }
        });
        EntityRendererRegistry.all().forEach((type, factory) -> {
            class_897<?> renderer = factory.create(new class_5617.class_5618());
            lines.add("renderer " + type + " " + renderer.getClass().getSimpleName() + " shadow " + renderer.getShadowRadius());
        });
        for (class_437 screen : CONFIG_SCREENS) {
            lines.add("config_screen \"" + screen.getTitle() + "\"" + (screen instanceof ConfigScreen config
                    ? " categories " + config.getCategories().stream().map(category -> category.title().getString()).toList() : ""));
        }
        return lines;
    }

    private static List<class_2960> owned(class_2378<?> registry, List<String> ids) {
        return registry.ids().stream().filter(id -> ids.contains(id.method_12836())).toList();
    }
}

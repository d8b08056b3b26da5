/*
 * Stand-in for the game's tag key. Its members are read from data/<namespace>/tags/<registry>/<path>.json
 * on the class path (every such file is merged; "#" entries name other tags).
 */
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class class_6862<T> {
    private static final Map<class_6862<?>, Set<class_2960>> MEMBERS = new ConcurrentHashMap<>();

    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    public class_2960 id() {
        return id;
    }

    /** The ids the tag holds, nested tags resolved. */
    public Set<class_2960> members() {
        // The game's tag key holds no members; there membership is asked of a registry entry, and
        // tags load with the data packs.
        Set<class_2960> cached = MEMBERS.get(this);
        if (cached == null) {
            cached = Collections.unmodifiableSet(load());
            MEMBERS.put(this, cached);
        }
        return cached;
    }

    public boolean contains(class_2960 entry) {
        return members().contains(entry);
    }

    private Set<class_2960> load() {
        String path = "data/" + id.method_12836() + "/tags/" + registry.method_29177().method_12832() + "/" + id.method_12832() + ".json";
        Set<class_2960> members = new LinkedHashSet<>();
        for (JsonObject file : ClassPathJson.readAll(path)) {
            // Every matching file is merged and any "replace" field is ignored, unlike the game's
            // tag loader.
            for (JsonElement value : file.getAsJsonArray("values")) {
                String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                if (entry.startsWith("#")) {
                    members.addAll(method_40092(registry, class_2960.parse(entry.substring(1))).members());
                } else {
                    members.add(class_2960.parse(entry));
                }
            }
        }
        return members;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_6862<?> other && registry.equals(other.registry) && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return 31 * registry.hashCode() + id.hashCode();
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.method_29177() + " / " + id + "]";
    }
}

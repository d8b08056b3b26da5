/* Stand-in for the game's language table: en_us translations read from assets/<namespace>/lang/en_us.json. */
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_2477 {
    private static final Map<String, String> TRANSLATIONS = new ConcurrentHashMap<>();

    private class_2477() {
    }

    /** Adds every en_us translation the given namespace ships. */
    public static void load(String namespace) {
        for (JsonObject file : ClassPathJson.readAll("assets/" + namespace + "/lang/en_us.json")) {
            file.entrySet().forEach(entry -> TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
        }
    }

    public static boolean has(String key) {
        return TRANSLATIONS.containsKey(key);
    }

    /** The translation, or the key itself where there is none. */
    public static String get(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }
}

/* Stand-in for the game's default attribute registry: the attributes each living entity type starts with. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class class_5135 {
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

    static {
        // Only three types get defaults here, unlike the game's full list; the player's attack
        // damage takes the 2.0 fallback, where the game sets 1.0.
        put(class_1299.PLAYER, class_1309.createLivingAttributes().method_26868(class_5134.field_23719, 0.1)
                .add(class_5134.field_23721).build());
        put(class_1299.field_6115, class_1308.createMobAttributes().method_26868(class_5134.field_23716, 8.0)
                .method_26868(class_5134.field_23719, 0.23).build());
        put(class_1299.IRON_GOLEM, class_1308.createMobAttributes().method_26868(class_5134.field_23716, 100.0)
                .method_26868(class_5134.field_23719, 0.25).method_26868(class_5134.field_23718, 1.0)
                .method_26868(class_5134.field_23721, 15.0).build());
    }

    private class_5135() {
    }

    public static void put(class_1299<?> type, class_5132 container) {
        if (DEFAULTS.putIfAbsent(type, container) != null) {
            throw new IllegalStateException("Duplicate default attributes for " + type);
        }
    }

    @Nullable
    public static class_5132 get(class_1299<?> type) {
        return DEFAULTS.get(type);
    }
}

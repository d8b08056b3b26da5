/* Stand-in for the game's spawn restrictions: the placement and rule registered for each type. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Allows one restriction per type and throws on a second, as the game does.
 */
public final class class_1317 {
    public record Entry(class_9168 location, class_2902.class_2903 heightmap, class_4306<?> predicate) {
    }

    private static final Map<class_1299<?>, Entry> RESTRICTIONS = new HashMap<>();

    private class_1317() {
    }

    public static <T extends class_1308> void method_20637(class_1299<T> type, class_9168 location,
                                                         class_2902.class_2903 heightmap, class_4306<T> predicate) {
        if (RESTRICTIONS.putIfAbsent(type, new Entry(location, heightmap, predicate)) != null) {
            throw new IllegalStateException("Duplicate spawn restriction for " + type);
        }
    }

    @Nullable
    public static Entry get(class_1299<?> type) {
        return RESTRICTIONS.get(type);
    }

    /** Whether the type may spawn at the position: its location fits and its rule passes. */
    @SuppressWarnings("unchecked")
    public static <T extends class_1297> boolean canSpawn(class_1299<T> type, class_5425 world, class_3730 reason,
                                                          class_2338 pos, class_5819 random) {
        Entry entry = RESTRICTIONS.get(type);
        // Checks the location here too; the game's version tests only the rule and leaves the
        // location to a separate check.
        return entry == null || entry.location().isSpawnPositionOk(world, pos, type)
                && ((class_4306<T>) entry.predicate()).test(type, world, reason, pos, random);
    }

    @FunctionalInterface
    public interface class_4306<T extends class_1297> {
        boolean test(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random);
    }
}

/* Stand-in for the game's spawn location: where a spawn position counts as fit for a type. */
package net.minecraft;

public interface class_9168 {
    boolean isSpawnPositionOk(class_4538 world, class_2338 pos, class_1299<?> type);
}

/* Stand-in for the game's spawn settings of a biome: spawn entries per spawn group. */
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_5483 {
    private final Map<class_1311, List<class_1964>> spawns = new EnumMap<>(class_1311.class);

    public void addSpawn(class_1311 group, class_1964 entry) {
        spawns.computeIfAbsent(group, g -> new ArrayList<>()).add(entry);
    }

    public List<class_1964> getSpawnEntries(class_1311 group) {
        return List.copyOf(spawns.getOrDefault(group, List.of()));
    }

    public record class_1964(class_1299<?> type, int weight, int minGroupSize, int maxGroupSize) {
    }
}

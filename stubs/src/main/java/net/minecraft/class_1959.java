/* Stand-in for the game's biome: its key and its spawn settings. */
package net.minecraft;

public class class_1959 {
    private final class_5321<class_1959> key;
    private final class_5483 spawnSettings = new class_5483();

    public class_1959(class_5321<class_1959> key) {
        this.key = key;
    }

    public class_5321<class_1959> key() {
        return key;
    }

    public class_5483 getSpawnSettings() {
        return spawnSettings;
    }
}

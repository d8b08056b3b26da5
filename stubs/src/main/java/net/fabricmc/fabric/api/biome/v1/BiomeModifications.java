/* Stand-in for Fabric API's biome modifications: kept as created, and applied to a biome phase by phase. */
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1959;
import net.minecraft.class_2960;

public final class BiomeModifications {
    private static final List<BiomeModification> MODIFICATIONS = new ArrayList<>();

    private BiomeModifications() {
    }

    public static BiomeModification create(class_2960 id) {
        BiomeModification modification = new BiomeModification(id);
        MODIFICATIONS.add(modification);
        return modification;
    }

    public static List<BiomeModification> all() {
        return List.copyOf(MODIFICATIONS);
    }

    /** Runs every modification whose selector picks the biome. */
    public static void apply(class_1959 biome) {
        for (ModificationPhase phase : ModificationPhase.values()) {
            for (BiomeModification modification : MODIFICATIONS) {
                modification.apply(phase, biome);
            }
        }
    }
}

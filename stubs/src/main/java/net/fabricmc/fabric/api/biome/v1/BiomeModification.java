/* Stand-in for Fabric API's biome modification: selector and modifier pairs, each in a phase. */
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.class_1959;
import net.minecraft.class_2960;

/**
 * Runs its steps only when apply is called, for one biome and phase at a time, where Fabric API
 * applies modifications itself when a server loads its biomes.
 */
public final class BiomeModification {
    private record Step(ModificationPhase phase, Predicate<BiomeSelectionContext> selector,
                        Consumer<BiomeModificationContext> modifier) {
    }

    private final class_2960 id;
    private final List<Step> steps = new ArrayList<>();

    BiomeModification(class_2960 id) {
        this.id = id;
    }

    public class_2960 id() {
        return id;
    }

    public BiomeModification add(ModificationPhase phase, Predicate<BiomeSelectionContext> selector,
                                 Consumer<BiomeModificationContext> modifier) {
        steps.add(new Step(phase, selector, modifier));
        return this;
    }

    void apply(ModificationPhase phase, class_1959 biome) {
        BiomeSelectionContext selection = new BiomeSelectionContext(biome.key());
        for (Step step : steps) {
            if (step.phase() == phase && step.selector().test(selection)) {
                step.modifier().accept(new BiomeModificationContext(biome));
            }
        }
    }
}

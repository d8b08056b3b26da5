/* Stand-in for Fabric API's biome selection context: the biome a selector is asked about. */
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_1959;
import net.minecraft.class_5321;
import net.minecraft.class_6862;

public final class BiomeSelectionContext {
    private final class_5321<class_1959> key;

    public BiomeSelectionContext(class_5321<class_1959> key) {
        this.key = key;
    }

    public boolean hasTag(class_6862<class_1959> tag) {
        return tag.contains(key.method_29177());
    }
}

/*
 * Declares two structure types and three structure piece types in two deferred registers, one per
 * registry key, and init() registers both. Each structure type resolves to its class's CODEC, and
 * each piece type is a piece constructor reference.
 */
package net.jalvoto.mythika.registry;

import net.minecraft.class_3773;
import net.minecraft.class_7151;
import net.minecraft.class_7924;
import net.jalvoto.mythika.worldgen.CyclopsCavePiece;
import net.jalvoto.mythika.worldgen.CyclopsCaveStructure;
import net.jalvoto.mythika.worldgen.LabyrinthEntrancePiece;
import net.jalvoto.mythika.worldgen.LabyrinthPiece;
import net.jalvoto.mythika.worldgen.LabyrinthStructure;

public final class StructureRegistry {

    public static final DeferredRegister<class_7151<?>> STRUCTURE_TYPES =
            DeferredRegister.create("mythika", class_7924.field_41231);

    /**
     * Structure <em>pieces</em> live in a separate registry, distinct from the structure types above.
     */
    public static final DeferredRegister<class_3773> PIECE_TYPES =
            DeferredRegister.create("mythika", class_7924.field_41227);

    /**
     * The outer lambda is the deferred factory. The inner lambda is the class_7151 itself, whose
     * only job is to return LabyrinthStructure.CODEC.
     */
    public static final RegistrySupplier<class_7151<LabyrinthStructure>> LABYRINTH =
            STRUCTURE_TYPES.register("labyrinth", () -> () -> LabyrinthStructure.CODEC);

    /**
     * The cast gives the constructor reference the class_3773.class_6615 piece-loader type. The id
     * "labyrinth" repeats the structure type's id, which is allowed because the two live in
     * different registries.
     */
    public static final RegistrySupplier<class_3773> LABYRINTH_PIECE =
            PIECE_TYPES.register("labyrinth", () -> (class_3773.class_6615) LabyrinthPiece::new);

    public static final RegistrySupplier<class_3773> LABYRINTH_ENTRANCE =
            PIECE_TYPES.register("labyrinth_entrance", () -> (class_3773.class_6615) LabyrinthEntrancePiece::new);

    /**
     * "cyclops_cave" is also the id of its piece below. Since the registries differ, the two names
     * don't clash.
     */
    public static final RegistrySupplier<class_7151<CyclopsCaveStructure>> CYCLOPS_CAVE =
            STRUCTURE_TYPES.register("cyclops_cave", () -> () -> CyclopsCaveStructure.CODEC);

    public static final RegistrySupplier<class_3773> CYCLOPS_CAVE_PIECE =
            PIECE_TYPES.register("cyclops_cave", () -> (class_3773.class_6615) CyclopsCavePiece::new);

    private StructureRegistry() {
    }

    /**
     * .register() for both the structure types and the piece types.
     */
    public static void init() {
        // Both registers are needed. Without either call, that register's suppliers stay unbound
        // and their get() throws IllegalStateException.
        STRUCTURE_TYPES.register();
        PIECE_TYPES.register();
    }
}

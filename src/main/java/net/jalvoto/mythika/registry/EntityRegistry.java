/*
 * Defines three mob entity types as deferred entries and gives, for each one, the attribute
 * supplier and the natural spawn placement that loader code feeds into its own registration.
 * forEachAttribute and forEachSpawnPlacement resolve the entries through RegistrySupplier.get().
 * That call throws IllegalStateException until an entry is bound, so both depend on init() having
 * run first.
 */
package net.jalvoto.mythika.registry;

import java.util.function.BiConsumer;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_1588;
import net.minecraft.class_2902;
import net.minecraft.class_5132;
import net.minecraft.class_7924;
import net.minecraft.class_9168;
import net.minecraft.class_9169;
import net.jalvoto.mythika.Mythika;
import net.jalvoto.mythika.entity.CyclopsEntity;
import net.jalvoto.mythika.entity.MinotaurEntity;
import net.jalvoto.mythika.entity.SatyrEntity;

/**
 * Every mythika entity type plus the attribute and spawn-placement data that goes with it — one
 * place for an entity's complete definition.
 */
public final class EntityRegistry {

    /**
     * The builder lambdas below are suppliers, so declaring an entry here builds no entity type at
     * that point.
     */
    public static final DeferredRegister<class_1299<?>> ENTITIES =
            DeferredRegister.create("mythika", class_7924.field_41266);

    /**
     * The cyclops takes spawn group field_6302, the same as the minotaur, and is 1.8 wide by 4.0
     * tall. Its id string comes from Mythika.id, so it matches the "cyclops" registry name.
     */
    public static final RegistrySupplier<class_1299<CyclopsEntity>> CYCLOPS = ENTITIES.register("cyclops", () ->
            class_1299.class_1300.method_5903(CyclopsEntity::new, class_1311.field_6302)
                    .method_17687(1.8f, 4.0f)
                    .method_55687(3.84f)
                    .method_27299(10)
                    .method_5905(Mythika.id("cyclops").toString()));

    /**
     * The minotaur has the same width and spawn group as the cyclops, but is 3.7 tall with smaller
     * values in the next two builder calls.
     */
    public static final RegistrySupplier<class_1299<MinotaurEntity>> MINOTAUR = ENTITIES.register("minotaur", () ->
            class_1299.class_1300.method_5903(MinotaurEntity::new, class_1311.field_6302)
                    .method_17687(1.8f, 3.7f)
                    .method_55687(3.0f)
                    .method_27299(9)
                    .method_5905(Mythika.id("minotaur").toString()));

    /**
     * The satyr alone takes spawn group field_6294, the same group SpawnRegistry gives it, and it
     * has a far smaller 0.8 by 1.95 size.
     */
    public static final RegistrySupplier<class_1299<SatyrEntity>> SATYR = ENTITIES.register("satyr", () ->
            class_1299.class_1300.method_5903(SatyrEntity::new, class_1311.field_6294)
                    .method_17687(0.8f, 1.95f)
                    .method_55687(1.41f)
                    .method_27299(8)
                    .method_5905(Mythika.id("satyr").toString()));

    private EntityRegistry() {
    }

    public static void init() {
        // Binds the entries so forEachAttribute / forEachSpawnPlacement may call CYCLOPS.get() etc.
        ENTITIES.register();
    }

    /**
     * Every entity's attribute supplier.
     */
    public static void forEachAttribute(BiConsumer<class_1299<? extends class_1309>, class_5132.class_5133> consumer) {
        // The three get() calls resolve the entries in order. The first unbound one throws before
        // the consumer sees any later entity.
        consumer.accept(CYCLOPS.get(), CyclopsEntity.createAttributes());
        consumer.accept(MINOTAUR.get(), MinotaurEntity.createAttributes());
        consumer.accept(SATYR.get(), SatyrEntity.createAttributes());
    }

    /**
     * Every entity's natural spawn placement.
     */
    public static void forEachSpawnPlacement(SpawnPlacementConsumer consumer) {
        // The cyclops and the minotaur share the location, the heightmap and the class_1588 spawn
        // check. Only the satyr swaps in its own predicate.
        consumer.accept(CYCLOPS.get(), class_9169.field_48745,
                class_2902.class_2903.field_13203, class_1588::method_20680);
        consumer.accept(MINOTAUR.get(), class_9169.field_48745,
                class_2902.class_2903.field_13203, class_1588::method_20680);
        // SatyrEntity::checkSatyrSpawnRules must match class_1317.class_4306<SatyrEntity>, which
        // the generic accept enforces.
        consumer.accept(SATYR.get(), class_9169.field_48745,
                class_2902.class_2903.field_13203, SatyrEntity::checkSatyrSpawnRules);
    }

    /**
     * Generic over {@code T} so the entity type and its spawn predicate share one type argument.
     */
    public interface SpawnPlacementConsumer {
        <T extends class_1308> void accept(
                class_1299<T> type,
                class_9168 location,
                class_2902.class_2903 heightmap,
                class_1317.class_4306<T> predicate);
    }
}

/* Stand-in for the game's static registries, all kept in one root registry by their keys' ids. */
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_2378<?>> field_41167 =
            new class_2378<>(class_5321.ofRegistry(class_2960.method_60655("minecraft", "root")));
    /**
     * Only five registries are made here, against dozens in the game's root registry.
     */
    public static final class_2378<class_1299<?>> field_41177 = create(class_7924.field_41266);
    public static final class_2378<class_1792> ITEM = create(class_7924.field_41197);
    public static final class_2378<class_1761> ITEM_GROUP = create(class_7924.field_44688);
    public static final class_2378<class_7151<?>> STRUCTURE_TYPE = create(class_7924.field_41231);
    public static final class_2378<class_3773> STRUCTURE_PIECE = create(class_7924.field_41227);

    private class_7923() {
    }

    private static <T> class_2378<T> create(class_5321<class_2378<T>> key) {
        return class_2378.method_10230(field_41167, key.method_29177(), new class_2378<>(key));
    }
}

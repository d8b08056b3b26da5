/* Stand-in for the game's block tags: the vanilla one this mod names, read from data/minecraft/tags/block/. */
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_35567 =
            class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("minecraft", "animals_spawnable_on"));

    private class_3481() {
    }
}

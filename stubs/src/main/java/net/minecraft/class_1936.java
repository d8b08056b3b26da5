/* Stand-in for the game's world access: a world view that blocks can be set in and entities spawned into. */
package net.minecraft;

public interface class_1936 extends class_4538 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    boolean method_8649(class_1297 entity);

    /** Keeps the loot table of the chest at the position. */
    void setChestLoot(class_2338 pos, class_5321<class_52> lootTable);
}

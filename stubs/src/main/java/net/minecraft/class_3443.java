/*
 * Stand-in for the game's structure piece: a box and a type; it writes blocks only inside the box it
 * is given, saves itself to NBT and is read back through its type.
 */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_3443 {
    protected static final class_2680 field_15314 = class_2246.AIR.method_9564();

    private final class_3773 type;
    private final int chainLength;
    protected class_3341 field_15315;
    @Nullable
    private class_2350 facing;

    protected class_3443(class_3773 type, int chainLength, class_3341 box) {
        this.type = type;
        this.chainLength = chainLength;
        this.field_15315 = box;
    }

    protected class_3443(class_3773 type, class_2487 nbt) {
        int[] box = nbt.method_10561("BB");
        this.type = type;
        this.chainLength = nbt.method_10550("GD");
        this.field_15315 = new class_3341(box[0], box[1], box[2], box[3], box[4], box[5]);
        int facing = nbt.method_10550("O");
        this.facing = facing < 0 ? null : class_2350.method_10139(facing);
    }

    public class_3773 getType() {
        return type;
    }

    public class_3341 getBoundingBox() {
        return field_15315;
    }

    public void method_14926(@Nullable class_2350 facing) {
        this.facing = facing;
    }

    /** The piece as saved (its type reads it back): box, chain length and facing, then its own data. */
    public final class_2487 toNbt(class_6625 context) {
        class_2487 nbt = new class_2487();
        nbt.method_10539("BB", new int[]{field_15315.method_35415(), field_15315.method_35416(), field_15315.method_35417(),
                field_15315.method_35418(), field_15315.method_35419(), field_15315.method_35420()});
        nbt.method_10569("GD", chainLength);
        nbt.method_10569("O", facing == null ? -1 : facing.method_10161());
        method_14943(context, nbt);
        return nbt;
    }

    protected abstract void method_14943(class_6625 context, class_2487 nbt);

    public abstract void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator,
                                      class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot);

    protected void method_14917(class_5281 world, class_2680 state, int x, int y, int z, class_3341 box) {
        class_2338 pos = new class_2338(x, y, z);
        if (box.method_14662(pos)) {
            world.method_8652(pos, state, 2);
        }
    }

    /** The block at the position, or air outside the box. */
    protected class_2680 method_14929(class_1922 world, int x, int y, int z, class_3341 box) {
        class_2338 pos = new class_2338(x, y, z);
        return box.method_14662(pos) ? world.method_8320(pos) : field_15314;
    }

    /** Places a chest holding the loot table, where the box allows and no chest stands yet. */
    protected boolean method_14915(class_5281 world, class_3341 box, class_5819 random, int x, int y, int z,
                                   class_5321<class_52> lootTable) {
        class_2338 pos = new class_2338(x, y, z);
        if (!box.method_14662(pos) || world.method_8320(pos).method_26204() == class_2246.CHEST) {
            return false;
        }
        world.method_8652(pos, class_2246.CHEST.method_9564(), 2);
        world.setChestLoot(pos, lootTable);
        return true;
    }

    /** Whether structure generation may overwrite the state: air, fluid or anything replaceable. */
    protected static boolean method_33881(class_2680 state) {
        return state.method_26215() || !state.method_26227().method_15769() || state.method_45474();
    }
}

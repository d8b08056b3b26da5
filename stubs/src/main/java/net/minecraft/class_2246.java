/* Stand-in for the game's blocks: the ones this mod places or tests on, with their flags. */
package net.minecraft;

import net.minecraft.class_2248.Settings;

public final class class_2246 {
    public static final class_2248 AIR = new class_2248("air", Settings.open().air());
    public static final class_2248 field_10340 = new class_2248("stone", Settings.solid());
    public static final class_2248 field_10115 = new class_2248("andesite", Settings.solid());
    public static final class_2248 field_27165 = new class_2248("tuff", Settings.solid());
    public static final class_2248 field_10445 = new class_2248("cobblestone", Settings.solid());
    public static final class_2248 field_9989 = new class_2248("mossy_cobblestone", Settings.solid());
    public static final class_2248 field_10056 = new class_2248("stone_bricks", Settings.solid());
    public static final class_2248 field_10065 = new class_2248("mossy_stone_bricks", Settings.solid());
    public static final class_2248 field_10416 = new class_2248("cracked_stone_bricks", Settings.solid());
    public static final class_2248 field_10552 = new class_2248("chiseled_stone_bricks", Settings.solid());
    public static final class_2248 field_10093 = new class_2248("polished_andesite", Settings.solid());
    public static final class_2248 field_23869 = new class_2248("blackstone", Settings.solid());
    public static final class_2248 field_22091 = new class_2248("basalt", Settings.solid());
    public static final class_2248 field_28049 = new class_2248("dripstone_block", Settings.solid());
    public static final class_2248 field_10359 = new class_2248("hay_block", Settings.solid());
    public static final class_2248 field_10131 = new class_2248("stone_brick_slab",
            Settings.shaped(0.5).property(class_2741.field_12485, class_2771.field_12681));
    public static final class_2248 field_10351 = new class_2248("cobblestone_slab",
            Settings.shaped(0.5).property(class_2741.field_12485, class_2771.field_12681));
    /**
     * The game's chain collides as a thin post in the middle of the block; here the world builds
     * its collision box from a height alone, so it spans the full block width.
     */
    public static final class_2248 field_23985 = new class_2248("chain", Settings.shaped(1.0));
    public static final class_2248 field_16541 = new class_2248("lantern",
            Settings.shaped(0.5).property(class_2741.field_16561, false));
    public static final class_2248 field_10343 = new class_2248("cobweb", Settings.open().speedFactor(0.25F));
    public static final class_2248 field_10481 = new class_2484("skeleton_skull");
    public static final class_2248 field_17350 = new class_3922("campfire");
    public static final class_2248 field_28048 = new class_5689("pointed_dripstone");
    public static final class_2248 field_10625 = new class_2544("cobblestone_wall");
    public static final class_2248 field_10382 = new class_2248("water", Settings.open().replaceable().fluid());
    public static final class_2248 field_10519 = new class_2465("stripped_oak_log");
    public static final class_2248 field_10431 = new class_2465("oak_log");
    public static final class_2248 field_10166 = new class_2465("bone_block");
    /**
     * The game's cauldron is a hollow bowl that entities can stand inside; here it is one solid
     * box, the full block wide and tall.
     */
    public static final class_2248 field_10593 = new class_2248("cauldron", Settings.shaped(1.0));
    public static final class_2248 field_42752 = new class_2248("decorated_pot", Settings.shaped(1.0));
    /**
     * The game's chest box is inset by a sixteenth on each side; here only the height is set, so
     * the box reaches the block's edges.
     */
    public static final class_2248 CHEST = new class_2248("chest", Settings.shaped(0.875));
    public static final class_2248 GRASS_BLOCK = new class_2248("grass_block", Settings.solid());
    public static final class_2248 ICE = new class_2248("ice", Settings.solid().slipperiness(0.98F));

    private class_2246() {
    }
}

/* Stand-in for the game's game events: the block-placed event this mod emits. */
package net.minecraft;

public record class_5712(String id) {
    public static final class_6880<class_5712> field_28164 = new class_6880<>(new class_5712("block_place"));
}

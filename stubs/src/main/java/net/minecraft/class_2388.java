/* Stand-in for the game's block-state particle effect: a particle type drawn with a block's look. */
package net.minecraft;

public record class_2388(class_2396<class_2388> type, class_2680 state) implements class_2394 {
}

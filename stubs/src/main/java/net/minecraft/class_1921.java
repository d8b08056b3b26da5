/* Stand-in for the game's render layer: a texture drawn a certain way. */
package net.minecraft;

public record class_1921(class_2960 texture) {
}

/* Stand-in for the game's sound event: an id. */
package net.minecraft;

public record class_3414(class_2960 id) {
}

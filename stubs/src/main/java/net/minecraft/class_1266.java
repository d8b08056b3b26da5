/* Stand-in for the game's local difficulty: the world time it was read at. */
package net.minecraft;

public record class_1266(long worldTime) {
}

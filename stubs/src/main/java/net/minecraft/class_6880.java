/* Stand-in for the game's registry entry: a holder of one registered value. */
package net.minecraft;

public record class_6880<T>(T comp_349) {
}

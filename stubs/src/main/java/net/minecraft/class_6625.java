/* Stand-in for the game's structure context for saving and loading pieces; nothing the pieces here read. */
package net.minecraft;

public final class class_6625 {
}

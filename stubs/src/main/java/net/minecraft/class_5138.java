/* Stand-in for the game's structure accessor; nothing the pieces here read. */
package net.minecraft;

public final class class_5138 {
}

/* Stand-in for the game's noise config; the chunk generator here takes its heights from a function instead. */
package net.minecraft;

public final class class_7138 {
}

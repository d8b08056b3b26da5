/* Stand-in for the game's slab type: only the bottom half is placed here. */
package net.minecraft;

public enum class_2771 {
    field_12681
}

/* Stand-in for the game's wall side shape: none or low. */
package net.minecraft;

public enum class_4778 {
    NONE, field_22180
}

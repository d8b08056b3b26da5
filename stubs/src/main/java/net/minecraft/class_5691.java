/* Stand-in for the game's dripstone thickness, from the tip up to the base. */
package net.minecraft;

public enum class_5691 {
    field_28065, field_28066, field_28067, field_28068
}

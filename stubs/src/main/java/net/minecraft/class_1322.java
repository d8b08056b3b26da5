/* Stand-in for the game's attribute modifier: an id, an amount and how the amount applies. */
package net.minecraft;

public record class_1322(class_2960 id, double value, class_1323 operation) {
    public enum class_1323 {
        /** Adds the amount times the base value. */
        field_6330
    }
}

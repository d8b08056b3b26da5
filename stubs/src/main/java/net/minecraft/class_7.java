/* Stand-in for the game's path node types, each with its default pathfinding penalty (negative: impassable). */
package net.minecraft;

public enum class_7 {
    /** Blocked: a solid block. */
    field_22(-1.0F),
    /** Open: nothing in the way. */
    field_7(0.0F),
    /** Water. */
    field_18(8.0F),
    /** Beside something that burns. */
    field_9(8.0F),
    /** In something that burns. */
    field_3(16.0F);

    private final float defaultPenalty;

    class_7(float defaultPenalty) {
        this.defaultPenalty = defaultPenalty;
    }

    public float defaultPenalty() {
        return defaultPenalty;
    }
}

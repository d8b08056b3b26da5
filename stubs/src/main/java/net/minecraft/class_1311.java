/* Stand-in for the game's spawn groups. */
package net.minecraft;

/**
 * Only three groups, without the game's caps.
 */
public enum class_1311 {
    field_6302("monster"),
    field_6294("creature"),
    MISC("misc");

    private final String name;

    class_1311(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

/* Stand-in for the game's block-state property: a name and the type of its values. */
package net.minecraft;

public final class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    public class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public Class<T> type() {
        return type;
    }

    @Override
    public String toString() {
        return name;
    }
}

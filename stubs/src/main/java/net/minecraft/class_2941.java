/* Stand-in for the game's tracked data handler: the type of value a tracked key holds. */
package net.minecraft;

public record class_2941<T>(Class<?> type) {
    public boolean accepts(Object value) {
        return type.isInstance(value);
    }
}

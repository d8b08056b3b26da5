/* Stand-in for the game's block state: a block and a value for each of its properties. */
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(values);
    }

    /**
     * Builds a new state on each call and takes any value; the game returns its one shared state
     * and rejects values the property does not allow.
     */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return property.type().cast(values.get(property));
    }

    public boolean contains(class_2769<?> property) {
        return values.containsKey(property);
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26164(class_6862<class_2248> tag) {
        return tag.contains(block.id());
    }

    public boolean method_26215() {
        return block.isAir();
    }

    public boolean method_45474() {
        return block.isReplaceable();
    }

    public boolean method_51366() {
        return block.collisionHeight() > 0.0;
    }

    public class_3610 method_26227() {
        return new class_3610(block.isFluid());
    }

    /** Whether the given face is a full solid square: true on every face of a full cube. */
    public boolean method_26206(class_1922 world, class_2338 pos, class_2350 side) {
        // Ignores world, position and side, unlike the game, which tests that face's shape.
        return block.isFullCube();
    }

    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return new class_265(block.collisionHeight());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2680 other && block == other.block && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return 31 * block.hashCode() + values.hashCode();
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.toString());
    }
}

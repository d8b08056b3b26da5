/*
 * Stand-in for the game's data tracker. Keys get ids per entity class, continuing after the ids of
 * the superclass; an entity adds a start value for each key it tracks, and values are typed.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();

    private final Map<Integer, Object> values;

    private class_2945(Map<Integer, Object> values) {
        this.values = values;
    }

    /**
     * Ids here grow without limit, whereas the game throws once an id passes 254.
     */
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        synchronized (NEXT_IDS) {
            int id = nextId(owner);
            NEXT_IDS.put(owner, id + 1);
            return new class_2940<>(id, handler);
        }
    }

    private static int nextId(Class<?> owner) {
        Integer next = NEXT_IDS.get(owner);
        if (next != null) return next;
        return owner == class_1297.class ? 0 : nextId(owner.getSuperclass());
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key.id())) {
            throw new IllegalArgumentException("Tracked data " + key.id() + " was never added");
        }
        return (T) values.get(key.id());
    }

    /**
     * Unlike the game, setting a value never tells the entity about the change.
     */
    public <T> void method_12778(class_2940<T> key, T value) {
        method_12789(key);
        put(key, value);
    }

    private void put(class_2940<?> key, Object value) {
        if (!key.handler().accepts(value)) {
            throw new IllegalArgumentException("Tracked data " + key.id() + " takes " + key.handler().type().getSimpleName() + ", not " + value);
        }
        values.put(key.id(), value);
    }

    public static class class_9222 {
        private final class_2945 tracker = new class_2945(new HashMap<>());

        public class_9222(class_1297 entity) {
        }

        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            if (tracker.values.containsKey(key.id())) {
                throw new IllegalArgumentException("Duplicate id value for " + key.id());
            }
            tracker.put(key, value);
            return this;
        }

        /**
         * Unlike the game, this does not check that every registered id got a start value.
         */
        public class_2945 build() {
            return tracker;
        }
    }
}

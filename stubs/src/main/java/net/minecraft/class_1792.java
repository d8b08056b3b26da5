/* Stand-in for the game's item. */
package net.minecraft;

public class class_1792 {
    public class_1792(class_1793 settings) {
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.ITEM.method_10221(this);
        return id == null ? "unregistered item" : id.toString();
    }

    /** Stand-in for the game's item settings. */
    public static class class_1793 {
    }
}

/* Stand-in for the game's attribute instance: a base value and the modifiers applied on it. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Treats every modifier as a multiple of the base, while the game also adds flat amounts and
 * multiplies totals.
 */
public class class_1324 {
    private final class_1320 attribute;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private double base;

    public class_1324(class_1320 attribute, double base) {
        this.attribute = attribute;
        this.base = base;
    }

    public double getBaseValue() {
        return base;
    }

    public void setBaseValue(double base) {
        this.base = base;
    }

    public void method_6200(class_2960 id) {
        modifiers.remove(id);
    }

    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier " + modifier.id() + " is already applied on " + attribute);
        }
    }

    @Nullable
    public class_1322 getModifier(class_2960 id) {
        return modifiers.get(id);
    }

    public double getValue() {
        double value = base;
        for (class_1322 modifier : modifiers.values()) {
            value += base * modifier.value();
        }
        return attribute.clamp(value);
    }
}

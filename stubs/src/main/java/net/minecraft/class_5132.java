/* Stand-in for the game's default attribute container: the base value of each attribute a type has. */
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_6880<class_1320>, Double> bases;

    private class_5132(Map<class_6880<class_1320>, Double> bases) {
        this.bases = Collections.unmodifiableMap(bases);
    }

    public Map<class_6880<class_1320>, Double> bases() {
        return bases;
    }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> bases = new LinkedHashMap<>();

        /**
         * The game's builder throws on changes after build; this one keeps accepting them.
         */
        public class_5133 method_26868(class_6880<class_1320> attribute, double base) {
            bases.put(attribute, base);
            return this;
        }

        public class_5133 add(class_6880<class_1320> attribute) {
            return method_26868(attribute, attribute.comp_349().fallback());
        }

        public class_5132 build() {
            return new class_5132(new LinkedHashMap<>(bases));
        }
    }
}

/* Stand-in for the game's client: the one instance, with its local player and client world (set by a test or the launcher). */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    @Nullable
    public class_746 field_1724;
    @Nullable
    public class_638 field_1687;

    public static class_310 method_1551() {
        return INSTANCE;
    }
}

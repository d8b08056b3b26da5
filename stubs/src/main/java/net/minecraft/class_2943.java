/* Stand-in for the game's tracked data handlers: the ones this mod's entities track. */
package net.minecraft;

import java.util.Optional;

public final class class_2943 {
    public static final class_2941<Byte> field_13319 = new class_2941<>(Byte.class);
    public static final class_2941<Integer> field_13327 = new class_2941<>(Integer.class);
    public static final class_2941<Boolean> field_13323 = new class_2941<>(Boolean.class);
    public static final class_2941<Optional<class_2338>> field_13315 = new class_2941<>(Optional.class);

    private class_2943() {
    }
}

/* Stand-in for the game's rotation helper: a horizontal direction as one of sixteen rotation steps, south 0. */
package net.minecraft;

public final class class_7718 {
    private class_7718() {
    }

    public static int method_45481(class_2350 direction) {
        return direction.method_10161() * 4;
    }
}

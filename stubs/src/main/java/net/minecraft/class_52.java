/* Stand-in for the game's loot table; only its registry keys are used. */
package net.minecraft;

public final class class_52 {
    private class_52() {
    }
}

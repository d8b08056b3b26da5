/* Stand-in for the game's particle effect: what a particle spawn names. */
package net.minecraft;

public interface class_2394 {
    class_2396<?> type();
}

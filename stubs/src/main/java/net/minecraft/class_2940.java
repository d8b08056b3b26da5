/* Stand-in for the game's tracked data key: an id within its entity class, and a handler. */
package net.minecraft;

public record class_2940<T>(int id, class_2941<T> handler) {
}

/* Stand-in for the game's vertex consumer: where drawn vertices go (nowhere here). */
package net.minecraft;

public interface class_4588 {
}

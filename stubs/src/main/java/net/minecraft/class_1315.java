/* Stand-in for the game's entity data handed between spawns of a group. */
package net.minecraft;

public interface class_1315 {
}

/* Stand-in for the game's structure world access: where structure pieces write their blocks. */
package net.minecraft;

public interface class_5281 extends class_5425 {
}

/* Stand-in for the game's height limit view: the world's bottom and height. */
package net.minecraft;

public interface class_5539 {
    int method_31607();

    int height();
}

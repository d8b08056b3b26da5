/* Stand-in for the game's vertex consumer provider: hands out a consumer per render layer. */
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}

/* Stand-in for the game's entity renderer factory and the context renderers are built in. */
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** What a renderer is built with; nothing the renderers here read. */
    final class class_5618 {
    }
}

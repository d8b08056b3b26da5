/* Stand-in for the game's simple particle type, which is its own effect. */
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
    public class_2400(String id) {
        super(id);
    }

    @Override
    public class_2396<?> type() {
        return this;
    }
}

/* Stand-in for the game's falling block (sand, gravel). */
package net.minecraft;

public class class_2346 extends class_2248 {
    public class_2346(String id) {
        super(id, Settings.solid());
    }
}

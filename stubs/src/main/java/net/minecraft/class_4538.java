/* Stand-in for the game's world view: loaded chunks, light and surface heights. */
package net.minecraft;

public interface class_4538 extends class_1922, class_5539 {
    boolean method_22340(class_2338 pos);

    int method_22335(class_2338 pos, int ambientDarkness);

    class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos);
}

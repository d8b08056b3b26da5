/* Stand-in for the game's random source; create gives a seeded one. */
package net.minecraft;

public interface class_5819 {
    static class_5819 create(long seed) {
        return new class_2919(seed);
    }

    int method_43048(int bound);

    int method_43054();

    boolean method_43056();

    float method_43057();

    double method_43058();
}

/* Stand-in for the game's chunk position: a 16 x 16 column of blocks. */
package net.minecraft;

public class class_1923 {
    public final int x;
    public final int z;

    public class_1923(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public class_1923(class_2338 pos) {
        this(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    public int method_8326() {
        return x << 4;
    }

    public int method_8328() {
        return z << 4;
    }

    public int method_33940() {
        return method_8326() + 8;
    }

    public int method_33942() {
        return method_8328() + 8;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1923 other && x == other.x && z == other.z;
    }

    @Override
    public int hashCode() {
        // Equal positions still hash alike, but this formula is not the game's, so hashed sets of
        // chunk positions may iterate in a different order.
        return 31 * x + z;
    }

    @Override
    public String toString() {
        return "[" + x + ", " + z + "]";
    }
}

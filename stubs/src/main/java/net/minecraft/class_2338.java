/* Stand-in for the game's block position: an immutable integer vector with block-step helpers. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338(class_2382 pos) {
        this(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    public static class_2338 method_49638(class_243 pos) {
        return method_49637(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 method_10074() {
        return method_10069(0, -1, 0);
    }

    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    public class_2338 method_10086(int distance) {
        return method_10069(0, distance, 0);
    }

    public class_2338 method_10079(class_2350 direction, int distance) {
        return method_10069(direction.method_10148() * distance, direction.offsetY() * distance,
                direction.method_10165() * distance);
    }

    /** Positions are never mutable here, so this is the position itself. */
    public class_2338 method_10062() {
        return this;
    }

    /** Packs x and z in 26 bits each and y in 12. */
    public long method_10063() {
        long xz = (1L << XZ_BITS) - 1;
        return ((method_10263() & xz) << (XZ_BITS + Y_BITS)) | ((method_10260() & xz) << Y_BITS)
                | (method_10264() & ((1L << Y_BITS) - 1));
    }

    public static class_2338 method_10092(long packed) {
        int x = (int) (packed >> (XZ_BITS + Y_BITS));
        int z = (int) (packed << (64 - XZ_BITS - Y_BITS) >> (64 - XZ_BITS));
        int y = (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
        return new class_2338(x, y, z);
    }

    /** Every position in the box spanned by the two corners, x fastest, then z, then y. */
    public static Iterable<class_2338> method_10094(int x1, int y1, int z1, int x2, int y2, int z2) {
        // Builds a list of new positions; the game's version yields one mutable position changed
        // in place and walks x, then y, then z.
        List<class_2338> all = new ArrayList<>();
        for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
            for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
                    all.add(new class_2338(x, y, z));
                }
            }
        }
        return all;
    }

    /** The matching position nearest to {@code center} within the given horizontal and vertical ranges. */
    public static Optional<class_2338> method_25997(class_2338 center, int horizontal, int vertical,
                                                  Predicate<class_2338> condition) {
        // Picks the least squared straight-line distance, the earliest in box order on a tie; the
        // game returns the first match in order of growing Manhattan distance, so results can
        // differ.
        class_2338 best = null;
        long bestDistance = Long.MAX_VALUE;
        for (class_2338 pos : method_10094(center.method_10263() - horizontal, center.method_10264() - vertical,
                center.method_10260() - horizontal, center.method_10263() + horizontal,
                center.method_10264() + vertical, center.method_10260() + horizontal)) {
            long dx = pos.method_10263() - center.method_10263();
            long dy = pos.method_10264() - center.method_10264();
            long dz = pos.method_10260() - center.method_10260();
            long distance = dx * dx + dy * dy + dz * dz;
            if (distance < bestDistance && condition.test(pos)) {
                bestDistance = distance;
                best = pos;
            }
        }
        return Optional.ofNullable(best);
    }
}

/* Stand-in for the game's entity navigation: plans paths with its node maker and walks the mob along them. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1408 {
    private static final int RANGE = 256;

    protected final class_1308 field_6684;
    protected final class_1937 field_6677;
    protected class_8 field_6678;
    private final class_13 pathFinder;
    @Nullable
    private class_11 path;
    private double speed;

    protected class_1408(class_1308 mob, class_1937 world) {
        this.field_6684 = mob;
        this.field_6677 = world;
        this.pathFinder = method_6336(RANGE);
    }

    protected abstract class_13 method_6336(int maxVisitedNodes);

    @Nullable
    public class_11 findPathTo(class_2338 target) {
        return pathFinder.findPath(field_6684, target);
    }

    public boolean startMovingAlong(@Nullable class_11 path, double speed) {
        this.path = path;
        this.speed = speed;
        return path != null;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        return startMovingAlong(findPathTo(class_2338.method_49637(x, y, z)), speed);
    }

    public boolean method_6335(class_1297 entity, double speed) {
        return startMovingAlong(findPathTo(entity.method_24515()), speed);
    }

    public void method_6340() {
        this.path = null;
    }

    public boolean method_6357() {
        return path == null || path.isFinished();
    }

    /** Steps the mob toward the next node, moving on once it stands close enough to it. */
    public void tick() {
        if (method_6357()) {
            return;
        }
        // Unlike the game's navigation, this never notices a stuck mob and never recomputes the
        // path: it only moves to the next node once the mob stands within reach of the current
        // one.
        double reach = Math.max(0.5, field_6684.getType().width() / 2.0);
        class_2338 node = path.current();
        double dx = node.method_10263() + 0.5 - field_6684.method_23317();
        double dz = node.method_10260() + 0.5 - field_6684.method_23321();
        if (dx * dx + dz * dz < reach * reach && Math.abs(node.method_10264() - field_6684.method_23318()) < 1.0) {
            path.advance();
            if (path.isFinished()) {
                return;
            }
            node = path.current();
        }
        field_6684.method_5962().method_6239(node.method_10263() + 0.5, node.method_10264(), node.method_10260() + 0.5, speed);
    }
}

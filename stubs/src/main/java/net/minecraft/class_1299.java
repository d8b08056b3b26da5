/* Stand-in for the game's entity type: a factory, a spawn group and the size of its box. */
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1472> field_6115 = vanilla("sheep",
            class_1300.method_5903(class_1472::new, class_1311.field_6294).method_17687(0.9F, 1.3F));
    public static final class_1299<class_1439> IRON_GOLEM = vanilla("iron_golem",
            class_1300.method_5903(class_1439::new, class_1311.MISC).method_17687(1.4F, 2.7F));
    public static final class_1299<class_1657> PLAYER = vanilla("player",
            class_1300.<class_1657>method_5903((type, world) -> new class_1657(world), class_1311.MISC)
                    .method_17687(0.6F, 1.8F).method_55687(1.62F));

    private final class_4049<T> factory;
    private final class_1311 group;
    private final float width;
    private final float height;
    private final float eyeHeight;
    private final int trackingRange;

    private class_1299(class_4049<T> factory, class_1311 group, float width, float height, float eyeHeight, int trackingRange) {
        this.factory = factory;
        this.group = group;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
        this.trackingRange = trackingRange;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String id, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", id), builder.method_5905(id));
    }

    @Nullable
    public T method_5883(class_1937 world) {
        // The factory is always called here; the game returns null when the type's feature flags
        // are not enabled in the world.
        return factory.create(this, world);
    }

    public class_1311 spawnGroup() {
        return group;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public float eyeHeight() {
        return eyeHeight;
    }

    public int trackingRange() {
        return trackingRange;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id == null ? "unregistered entity type" : id.toString();
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 group;
        private float width = 0.6F;
        private float height = 1.8F;
        private float eyeHeight = -1.0F;
        private int trackingRange = 5;

        private class_1300(class_4049<T> factory, class_1311 group) {
            this.factory = factory;
            this.group = group;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            return new class_1300<>(factory, group);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1300<T> method_55687(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        public class_1300<T> method_27299(int trackingRange) {
            this.trackingRange = trackingRange;
            return this;
        }

        /** Builds the type; the id is the one it is registered under, given here for data fixing. */
        public class_1299<T> method_5905(String id) {
            // The id is ignored in this stub; the game uses it to look up the type's data-fixer
            // schema.
            return new class_1299<>(factory, group, width, height, eyeHeight < 0 ? height * 0.85F : eyeHeight, trackingRange);
        }
    }
}

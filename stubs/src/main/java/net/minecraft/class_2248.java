/*
 * Stand-in for the game's block: an id, a handful of flags and the properties its states carry with
 * their default values.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2248 {
    private final class_2960 id;
    private final Settings settings;
    private final class_2680 defaultState;

    /**
     * Unlike the game's block, which takes only its settings and gets its id from the block
     * registry, this stub parses an id from the string it is given and keeps that id itself.
     */
    public class_2248(String id, Settings settings) {
        this.id = class_2960.parse(id);
        this.settings = settings;
        this.defaultState = new class_2680(this, new LinkedHashMap<>(settings.properties));
    }

    public class_2960 id() {
        return id;
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public float method_9499() {
        return settings.slipperiness;
    }

    public float method_23349() {
        return settings.speedFactor;
    }

    boolean isAir() {
        return settings.air;
    }

    boolean isReplaceable() {
        return settings.replaceable;
    }

    boolean isFluid() {
        return settings.fluid;
    }

    boolean isFullCube() {
        return settings.fullCube;
    }

    /**
     * The stub has one collision height for the whole block, where the game gives each state its
     * own collision shape.
     */
    double collisionHeight() {
        return settings.collisionHeight;
    }

    /** Whether standing in or on this state burns. */
    protected boolean burns(class_2680 state) {
        return settings.burning;
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }

    /** The block's flags: solid full cubes by default. */
    public static final class Settings {
        private final Map<class_2769<?>, Comparable<?>> properties = new LinkedHashMap<>();
        private double collisionHeight = 1.0;
        private boolean fullCube = true;
        private boolean air;
        private boolean replaceable;
        private boolean fluid;
        private boolean burning;
        private float slipperiness = 0.6F;
        private float speedFactor = 1.0F;

        public static Settings solid() {
            return new Settings();
        }

        /** Collides up to {@code height} but is no full cube. */
        public static Settings shaped(double height) {
            Settings settings = new Settings();
            settings.collisionHeight = height;
            settings.fullCube = false;
            return settings;
        }

        /** No collision at all. */
        public static Settings open() {
            return shaped(0.0);
        }

        public Settings air() {
            this.air = true;
            return replaceable();
        }

        public Settings replaceable() {
            this.replaceable = true;
            return this;
        }

        public Settings fluid() {
            this.fluid = true;
            return this;
        }

        public Settings burning() {
            this.burning = true;
            return this;
        }

        public Settings slipperiness(float slipperiness) {
            this.slipperiness = slipperiness;
            return this;
        }

        public Settings speedFactor(float speedFactor) {
            this.speedFactor = speedFactor;
            return this;
        }

        public <T extends Comparable<T>> Settings property(class_2769<T> property, T defaultValue) {
            properties.put(property, defaultValue);
            return this;
        }
    }
}

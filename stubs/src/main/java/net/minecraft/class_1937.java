/*
 * Stand-in for the game's world. It keeps blocks by position (a chunk counts as loaded once a block
 * is set in it), its entities, game rules, time and one light level, and lists what was played in
 * it (sounds, particles, entity statuses) for a test to read. tick() advances the time
 * and ticks every entity.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

public class class_1937 implements class_1936 {
    public record Sound(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    public record Particle(class_2394 effect, double x, double y, double z, int count) {
    }

    public record Status(class_1297 entity, byte status) {
    }

    /**
     * Every world here has this one height range, where the game reads the range from the world's
     * dimension.
     */
    private static final int BOTTOM = -64;
    private static final int HEIGHT = 384;

    public final boolean field_9236;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Set<class_1923> chunks = new HashSet<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final class_1928 gameRules = new class_1928();
    private final class_8109 damageSources = new class_8109();
    private final Map<class_2338, class_5321<class_52>> chestLoot = new HashMap<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final List<Particle> particles = new ArrayList<>();
    private final List<Status> statuses = new ArrayList<>();
    private long time;
    private int light = 15;
    private int highestBlock = BOTTOM;
    private long entitySeeds;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    // === blocks ===

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.AIR.method_9564());
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (pos.method_10264() < BOTTOM || pos.method_10264() >= BOTTOM + HEIGHT) {
            return false;
        }
        pos = new class_2338(pos);
        chunks.add(new class_1923(pos));
        // Here the flags are ignored, so neighbours are never updated, and true comes back even
        // when the state is unchanged, where the game returns false.
        if (state.method_26215()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
            highestBlock = Math.max(highestBlock, pos.method_10264());
        }
        return true;
    }

    /** Breaks the block into air; false where there was nothing to break. */
    public boolean method_8651(class_2338 pos, boolean drop, @Nullable class_1297 breaker) {
        // Here drop and breaker are ignored: no items drop and no break effect plays, unlike the
        // game.
        class_2680 state = method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        return method_8652(pos, class_2246.AIR.method_9564(), 3);
    }

    @Override
    public boolean method_22340(class_2338 pos) {
        return chunks.contains(new class_1923(pos));
    }

    @Override
    public int method_31607() {
        return BOTTOM;
    }

    @Override
    public int height() {
        return HEIGHT;
    }

    /** One above the top block counting for the heightmap, or the bottom where the column is empty. */
    public int topY(class_2902.class_2903 heightmap, int x, int z) {
        for (int y = highestBlock; y >= BOTTOM; y--) {
            if (heightmap.counts(method_8320(new class_2338(x, y, z)))) {
                return y + 1;
            }
        }
        return BOTTOM;
    }

    @Override
    public class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) {
        return new class_2338(pos.method_10263(), topY(heightmap, pos.method_10263(), pos.method_10260()), pos.method_10260());
    }

    @Override
    public int method_22335(class_2338 pos, int ambientDarkness) {
        return Math.max(0, light - ambientDarkness);
    }

    public void setLight(int light) {
        this.light = light;
    }

    /** The collision boxes of the blocks within the area, a block further down included for tall shapes. */
    public List<class_238> collisions(class_238 area) {
        List<class_238> boxes = new ArrayList<>();
        for (class_2338 pos : class_2338.method_10094(class_3532.method_15357(area.field_1323), class_3532.method_15357(area.field_1322) - 1,
                class_3532.method_15357(area.field_1321), class_3532.method_15357(area.field_1320), class_3532.method_15357(area.field_1325),
                class_3532.method_15357(area.field_1324))) {
            double height = method_8320(pos).method_26220(this, pos).height();
            if (height > 0.0) {
                class_238 box = new class_238(pos.method_10263(), pos.method_10264(), pos.method_10260(),
                        pos.method_10263() + 1, pos.method_10264() + height, pos.method_10260() + 1);
                if (box.method_994(area)) {
                    boxes.add(box);
                }
            }
        }
        return boxes;
    }

    /**
     * Here only block collisions count, and the entity argument is ignored, where the game also
     * checks other entities' boxes and the world border.
     */
    public boolean method_8587(@Nullable class_1297 entity, class_238 box) {
        return collisions(box).isEmpty();
    }

    @Override
    public void setChestLoot(class_2338 pos, class_5321<class_52> lootTable) {
        chestLoot.put(new class_2338(pos), lootTable);
    }

    @Nullable
    public class_5321<class_52> chestLoot(class_2338 pos) {
        return chestLoot.get(pos);
    }

    // === entities ===

    @Override
    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        return true;
    }

    public List<class_1297> entities() {
        return List.copyOf(entities);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.method_5829().method_994(box)
                    && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** A seed for the next entity's random source, so runs repeat. */
    long nextEntitySeed() {
        return ++entitySeeds * 0x9E3779B97F4A7C15L;
    }

    /** Advances the time by one tick and ticks every entity, then drops the removed ones. */
    public void tick() {
        time++;
        for (class_1297 entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.method_5773();
            }
        }
        entities.removeIf(class_1297::isRemoved);
    }

    public long method_8510() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public class_1928 method_8450() {
        return gameRules;
    }

    public class_8109 getDamageSources() {
        return damageSources;
    }

    // === what was played ===

    public void method_43128(@Nullable class_1657 except, double x, double y, double z, class_3414 sound,
                             class_3419 category, float volume, float pitch) {
        // Here the except player is ignored and the sound is only recorded, where the game leaves
        // that player out.
        sounds.add(new Sound(x, y, z, sound, category, volume, pitch));
    }

    public void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category,
                            float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Particle(effect, x, y, z, 1));
    }

    protected void addParticles(class_2394 effect, double x, double y, double z, int count) {
        particles.add(new Particle(effect, x, y, z, count));
    }

    /** Delivers an entity status to the entity's handler. */
    public void method_8421(class_1297 entity, byte status) {
        statuses.add(new Status(entity, status));
        entity.method_5711(status);
    }

    /** Game events have no listeners here. */
    public void method_33596(@Nullable class_1297 entity, class_6880<class_5712> event, class_2338 pos) {
    }

    public List<Sound> sounds() {
        return sounds;
    }

    public List<Particle> particles() {
        return particles;
    }

    public List<Status> statuses() {
        return statuses;
    }
}

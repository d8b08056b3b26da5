package net.jalvoto.mythika;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

/**
 * Boots the mod once per test run the way the loader does (in the game folder {@code game/} under the
 * module's build folder), and builds stand-in worlds for the tests to play the host in.
 */
public final class TestWorlds {
    public static final int FLOOR_Y = 63;

    private TestWorlds() {
    }

    public static void boot() {
        Launcher.boot(Path.of("game"));
    }

    /** A booted server world with a floor of {@code floor} at y = 63 (standing height 64) out to {@code radius} around x = z = 0. */
    public static class_3218 flat(class_2248 floor, int radius) {
        boot();
        class_3218 world = new class_3218();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                world.method_8501(new class_2338(x, FLOOR_Y, z), floor.method_9564());
            }
        }
        return world;
    }

    /** Creates an entity from its type, stands it at the position and adds it to the world. */
    public static <T extends class_1297> T spawn(class_1937 world, class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(world);
        entity.method_5808(x, y, z, 0.0F, 0.0F);
        world.method_8649(entity);
        return entity;
    }

    /** A player with the given health, so that blows can be measured rather than fatal. */
    public static class_1657 player(class_1937 world, double x, double y, double z, float health) {
        class_1657 player = spawn(world, class_1299.PLAYER, x, y, z);
        player.method_5996(class_5134.field_23716).setBaseValue(health);
        player.setHealth(health);
        return player;
    }

    public static void tick(class_1937 world, int ticks) {
        for (int i = 0; i < ticks; i++) {
            world.tick();
        }
    }

    /** Ticks the world until the condition holds, at most {@code max} ticks. */
    public static void tickUntil(class_1937 world, int max, BooleanSupplier done) {
        for (int i = 0; i < max && !done.getAsBoolean(); i++) {
            world.tick();
        }
    }
}

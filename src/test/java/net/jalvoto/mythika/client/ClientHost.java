/*
 * Gives client tests a small client world and local player, installed on the game client's
 * singleton, plus GeckoLib renderers built from the registered factories. The constructor floors a
 * 17 by 17 square, swaps in its world and player and clears any shake, and close puts the earlier
 * pair back, so a host belongs in try-with-resources. frame draws one pass and records in layers,
 * in order, every render layer the renderer asks for. tickAndFrame alternates world ticks with
 * frames, and controller and playing read animation state back out of an animatable's instance
 * cache.
 */
package net.jalvoto.mythika.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.jalvoto.mythika.TestWorlds;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5617;
import net.minecraft.class_638;
import net.minecraft.class_746;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

/** Plays the client: a client world floored at y = 63, the local player at the origin (put back on close), renderer frames. */
public final class ClientHost implements AutoCloseable {
    public final class_638 world = new class_638();
    public final class_746 player = new class_746(world);
    public final List<class_1921> layers = new ArrayList<>();
    /**
     * Both fields are captured during field initialisation, before the constructor overwrites the
     * singleton, so close restores whatever was installed before this host.
     */
    private final class_746 oldPlayer = class_310.method_1551().field_1724;
    private final class_638 oldWorld = class_310.method_1551().field_1687;

    public ClientHost() {
        TestWorlds.boot();
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                world.method_8501(new class_2338(x, TestWorlds.FLOOR_Y, z), class_2246.field_10340.method_9564());
            }
        }
        player.method_5808(0.0, 64.0, 0.0, 0.0F, 0.0F);
        class_310.method_1551().field_1724 = player;
        class_310.method_1551().field_1687 = world;
        // A fresh client has no shake left over: one read after any shake's end clears it.
        world.setTime(Long.MAX_VALUE / 4);
        ScreenShake.amplitude(0.0F);
        // The clock goes back to 0 after the clearing read, so each test's tick counts start from
        // zero.
        world.setTime(0L);
    }

    public <T extends class_1297> T spawn(class_1299<T> type, double x, double z) {
        return TestWorlds.spawn(world, type, x, 64.0, z);
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297 & GeoAnimatable> GeoEntityRenderer<T> renderer(class_1299<T> type) {
        // The cast relies on each type's registered factory building a GeoEntityRenderer, and a
        // fresh factory context is made for each call.
        return (GeoEntityRenderer<T>) EntityRendererRegistry.get(type).create(new class_5617.class_5618());
    }

    public <T extends class_1297 & GeoAnimatable> void frame(GeoEntityRenderer<T> renderer, T entity) {
        // Each buffer request logs its layer and gets a class_4588 with no overridden methods, so
        // the layers and their textures can be checked after the frame.
        renderer.render(entity, entity.getYaw(), 0.0F, new class_4587(), layer -> {
            layers.add(layer);
            return new class_4588() {
            };
        }, 0xF000F0);
    }

    public <T extends class_1297 & GeoAnimatable> void tickAndFrame(GeoEntityRenderer<T> renderer, T entity, int ticks) {
        for (int i = 0; i < ticks; i++) {
            world.tick();
            frame(renderer, entity);
        }
    }

    public static AnimationController<?> controller(GeoAnimatable animatable, String name) {
        return animatable.getAnimatableInstanceCache().getManagerForId(GeckoLibUtil.instanceId(animatable)).getAnimationControllers().get(name);
    }

    /** The animation the controller chose or was triggered to play, or null. */
    public static String playing(GeoAnimatable animatable, String controller) {
        var raw = controller(animatable, controller).getCurrentRawAnimation();
        // Only the first stage's name is returned, so a queued sequence reports its opening clip.
        return raw == null ? null : raw.stages().get(0).animationName();
    }

    @Override
    public void close() {
        class_310.method_1551().field_1724 = oldPlayer;
        class_310.method_1551().field_1687 = oldWorld;
    }
}

/*
 * Calls CameraMixin's private handler mythika$shake through reflection on a subclass that records
 * what reaches method_19325, with the two shadow fields preset. A cyclops slam through
 * ScreenShake.onSlam starts the shake. At world time 4 with partial tick 0.5, the recorded
 * rotation must equal the base values plus the wave offsets times the amplitude. At time 12 the
 * handler must leave the rotation untouched. The ClientHost is closed by try-with-resources.
 */
package net.jalvoto.mythika.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.jalvoto.mythika.client.ClientHost;
import net.jalvoto.mythika.client.ScreenShake;
import net.jalvoto.mythika.mixin.client.CameraMixin;
import net.jalvoto.mythika.registry.EntityRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_3532;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The mixin is not woven here: its handler runs on a stand-in camera, the shadowed fields set, its rotation setter recording. */
class CameraMixinTest {

    static final class Camera extends CameraMixin {
        /**
         * NaN marks a rotation the handler never set, since any real value written replaces it.
         */
        float yaw = Float.NaN;
        float pitch = Float.NaN;

        @Override
        protected void method_19325(float yaw, float pitch) {
            this.yaw = yaw;
            this.pitch = pitch;
        }
    }

    @Test
    void shakeTurnsYawAndPitchByTheAmplitudeAndLeavesThemWithoutOne() throws Exception {
        try (ClientHost host = new ClientHost()) {
            Camera camera = new Camera();
            // field_18718 is set to 30 and field_18717 to 10; these are the base values the yaw
            // and pitch assertions add the offset to.
            for (String[] shadow : new String[][] {{"field_18718", "30"}, {"field_18717", "10"}}) {
                Field field = CameraMixin.class.getDeclaredField(shadow[0]);
                field.setAccessible(true);
                field.setFloat(camera, Float.parseFloat(shadow[1]));
            }
            Method handler = CameraMixin.class.getDeclaredMethod("mythika$shake", class_1922.class, class_1297.class,
                    boolean.class, boolean.class, float.class, CallbackInfo.class);
            handler.setAccessible(true);
            ScreenShake.onSlam(host.spawn(EntityRegistry.CYCLOPS.get(), 3.0, 0.0));
            host.world.setTime(4);

            float amplitude = ScreenShake.amplitude(0.5F);
            assertTrue(amplitude > 1F);
            handler.invoke(camera, host.world, host.player, false, false, 0.5F, null);
            // The phase is 4.5, the world time 4 plus the 0.5 partial tick. It is scaled by 1.9
            // for yaw and by 2.7 for pitch, so the two axes move out of step.
            assertEquals(30F + class_3532.method_15374(4.5F * 1.9F) * amplitude, camera.yaw, 1e-5F);
            assertEquals(10F + class_3532.method_15362(4.5F * 2.7F) * amplitude, camera.pitch, 1e-5F);

            host.world.setTime(12);
            // Resetting yaw to NaN shows whether this second call writes anything.
            camera.yaw = Float.NaN;
            handler.invoke(camera, host.world, host.player, false, false, 0.5F, null);
            assertTrue(Float.isNaN(camera.yaw), "no shake, no turn");
        }
    }
}

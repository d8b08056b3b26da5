/*
 * Checks the screen shake that ScreenShake reports for the local player, whom ClientHost stands at
 * the origin. The shake comes either from the cyclops slam keyframe, reached by drawing animation
 * frames, or from a minotaur entity status. It grows weaker with distance and fades out over 12
 * ticks of world time.
 */
package net.jalvoto.mythika.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.jalvoto.mythika.entity.CyclopsEntity;
import net.jalvoto.mythika.entity.MinotaurEntity;
import net.jalvoto.mythika.entity.TimedAttacker;
import net.jalvoto.mythika.registry.EntityRegistry;
import net.minecraft.class_1297;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

class ScreenShakeTest {

    @Test
    void cyclopsSlamKeyframeAndMinotaurImpactShakeTheLocalCamera() {
        try (ClientHost host = new ClientHost()) {
            GeoEntityRenderer<CyclopsEntity> renderer = host.renderer(EntityRegistry.CYCLOPS.get());
            CyclopsEntity cyclops = host.spawn(EntityRegistry.CYCLOPS.get(), 0.0, 9.0);
            ((TimedAttacker) cyclops).startAttack();
            host.frame(renderer, cyclops);
            // 3 ticks of blend, then the keyframe at 1.4 s (28 ticks) into the clip.
            host.tickAndFrame(renderer, cyclops, 30);
            // After one frame and 30 tick-and-frames the keyframe has not yet fired; the next
            // tick-and-frame crosses it.
            assertEquals(0F, ScreenShake.amplitude(0F));
            host.tickAndFrame(renderer, cyclops, 1);
            // The cyclops stands 9 blocks off, so the shake is a quarter of the full 3.5.
            assertEquals(0.25F * 3.5F, ScreenShake.amplitude(0F), 1e-6F);

            // Twelve ticks on, the slam's shake has faded, so the minotaur's shake starts from
            // zero.
            host.world.setTime(host.world.method_8510() + 12);
            assertEquals(0F, ScreenShake.amplitude(0F));
            MinotaurEntity minotaur = host.spawn(EntityRegistry.MINOTAUR.get(), 6.0, 0.0);
            host.world.method_8421(minotaur, (byte) 101);
            // The expected factors fit (1 - d/18)²: 6 blocks gives 4/9, 9 blocks gives 1/4, 13.5
            // blocks gives 0.0625 and 18 blocks gives 0.
            assertEquals(4F / 9F * 3.5F, ScreenShake.amplitude(0F), 1e-6F);
        }
    }

    @Test
    void shakeFallsWithDistanceAndFadesOverTwelveTicks() {
        try (ClientHost host = new ClientHost()) {
            class_1297 source = host.spawn(EntityRegistry.CYCLOPS.get(), 0.0, 0.0);
            ScreenShake.onSlam(source);
            assertEquals(3.5F, ScreenShake.amplitude(0F), 1e-6F);
            host.world.setTime(6);
            // With 6 of 12 ticks left the shake is at half strength, and a partial tick of 0.5
            // takes another half tick off, leaving 5.5/12.
            assertEquals(1.75F, ScreenShake.amplitude(0F), 1e-6F);
            assertEquals(5.5F / 12F * 3.5F, ScreenShake.amplitude(0.5F), 1e-6F);
            host.world.setTime(12);
            assertEquals(0F, ScreenShake.amplitude(0F));

            source.method_5808(18.0, 64.0, 0.0, 0F, 0F);
            ScreenShake.onSlam(source);
            assertEquals(0F, ScreenShake.amplitude(0F), "no shake from 18 blocks");
            source.method_5808(0.0, 64.0, 13.5, 0F, 0F);
            ScreenShake.onSlam(source);
            assertEquals(0.0625F * 3.5F, ScreenShake.amplitude(0F), 1e-6F);
            // A fainter slam keeps the stronger shake but restarts its 12 ticks.
            source.method_5808(9.0, 64.0, 0.0, 0F, 0F);
            ScreenShake.onSlam(source);
            host.world.setTime(18);
            source.method_5808(0.0, 64.0, 13.5, 0F, 0F);
            ScreenShake.onSlam(source);
            assertEquals(0.25F * 3.5F, ScreenShake.amplitude(0F), 1e-6F);
        }
    }
}

/*
 * Client-side tests that draw each creature through the renderer its entity type registered,
 * inside a ClientHost. They then read the outcome back from GeckoLib bones, animation controllers,
 * the recorded render layers and the client world's particles. Together they check shadow radius
 * and asset paths, clamped head look, the satyr's texture variant, where the aulos sends its note
 * from, which clip each controller plays and how fast the walk clip's clock runs.
 */
package net.jalvoto.mythika.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.jalvoto.mythika.TestWorlds;
import net.jalvoto.mythika.entity.CyclopsEntity;
import net.jalvoto.mythika.entity.MinotaurEntity;
import net.jalvoto.mythika.entity.MinotaurEntity.ChargePhase;
import net.jalvoto.mythika.entity.SatyrEntity;
import net.jalvoto.mythika.entity.SatyrTunes;
import net.jalvoto.mythika.registry.EntityRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1299;
import net.minecraft.class_2960;

import org.joml.Vector4f;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class ClientRenderTest {

    @Test
    void renderersFromTheRegisteredFactoriesDrawTheirModels() {
        try (ClientHost host = new ClientHost()) {
            check(host, EntityRegistry.CYCLOPS.get(), 1.4F);
            check(host, EntityRegistry.MINOTAUR.get(), 1.0F);
            check(host, EntityRegistry.SATYR.get(), 0.5F);
        }
    }

    private static <T extends class_1308 & GeoAnimatable> void check(ClientHost host, class_1299<T> type, float shadow) {
        GeoEntityRenderer<T> renderer = host.renderer(type);
        T entity = host.spawn(type, 0.0, 0.0);
        assertEquals(shadow, renderer.getShadowRadius());
        GeoModel<T> model = renderer.getGeoModel();
        for (class_2960 id : List.of(model.getModelResource(entity), model.getTextureResource(entity), model.getAnimationResource(entity))) {
            // Each resource path must resolve on the test classpath under assets/mythika/, so a
            // missing model, texture or animation file fails here, with the id as the message.
            assertNotNull(ClientRenderTest.class.getClassLoader().getResource("assets/mythika/" + id.method_12832()), id.toString());
        }
        host.frame(renderer, entity);
        assertNotNull(model.getAnimationProcessor().getBone("head"));
    }

    @Test
    void headLooksWithinEachModelsClampsAndTheSatyrBlendsByItsLookWeight() {
        try (ClientHost host = new ClientHost()) {
            // Asking for a pitch of 35 and a head yaw of -90 gives the cyclops 20 and -60, and
            // asking for -40 and 90 gives the minotaur -25 and 60, so each model holds its own
            // limits.
            assertArrayEquals(new float[] {20F, -60F}, look(host, EntityRegistry.CYCLOPS.get(), null, 35F, -90F), 1e-4F);
            assertArrayEquals(new float[] {-25F, 60F}, look(host, EntityRegistry.MINOTAUR.get(), null, -40F, 90F), 1e-4F);
            // The satyr pipes for 30 ticks before it is drawn, so its look weight has eased down.
            // The expected angles are its limits for 50 and -100, which are 30 and -65, scaled by
            // that weight: at about 0.25 the pitch comes to about 7.5 degrees.
            SatyrEntity satyr = host.spawn(EntityRegistry.SATYR.get(), 2.0, 0.0);
            satyr.startWarSong();
            TestWorlds.tick(host.world, 30);
            float weight = satyr.headLookWeight();
            assertEquals(0.25F, weight, 0.01F, "piping eases the look weight toward 0.25");
            assertArrayEquals(new float[] {weight * 30F, weight * -65F}, look(host, EntityRegistry.SATYR.get(), satyr, 50F, -100F), 1e-4F);
        }
    }

    /** The head bone's pitch and yaw in degrees, drawn with the body facing 10 degrees and the head turned by headYaw from it. */
    private static <T extends class_1308 & GeoAnimatable> float[] look(ClientHost host, class_1299<T> type, T entity, float pitch, float headYaw) {
        GeoEntityRenderer<T> renderer = host.renderer(type);
        entity = entity == null ? host.spawn(type, 0.0, 0.0) : entity;
        // The body yaw is fixed at 10 and the head yaw is set from it, so the head's turn from the
        // body is exactly headYaw, whatever way the entity faces when spawned.
        entity.field_6283 = 10F;
        entity.headYaw = 10F + headYaw;
        entity.setPitch(pitch);
        host.frame(renderer, entity);
        GeoBone head = renderer.getGeoModel().getAnimationProcessor().getBone("head");
        return new float[] {(float) Math.toDegrees(head.getRotX()), (float) Math.toDegrees(head.getRotY())};
    }

    @Test
    void satyrTextureFollowsItsVariantClamped() {
        try (ClientHost host = new ClientHost()) {
            GeoEntityRenderer<SatyrEntity> renderer = host.renderer(EntityRegistry.SATYR.get());
            SatyrEntity satyr = host.spawn(EntityRegistry.SATYR.get(), 0.0, 0.0);
            // Variants 0 to 2 map to textures 1 to 3; 7 falls back to the top texture and -3 to
            // the bottom one.
            int[] variants = {0, 1, 2, 7, -3};
            int[] textures = {1, 2, 3, 3, 1};
            for (int i = 0; i < variants.length; i++) {
                satyr.setVariant(variants[i]);
                host.frame(renderer, satyr);
                // Indexing by i assumes that each frame asks for exactly one layer.
                assertEquals("textures/entity/satyr_" + textures[i] + ".png", host.layers.get(i).texture().method_12832());
            }
        }
    }

    @Test
    void aulosReportsTheNoteOriginFromTheSecondFrameOn() {
        try (ClientHost host = new ClientHost()) {
            GeoEntityRenderer<SatyrEntity> renderer = host.renderer(EntityRegistry.SATYR.get());
            SatyrEntity satyr = host.spawn(EntityRegistry.SATYR.get(), 2.5, -1.5);
            satyr.field_6283 = 30F;
            satyr.startWarSong();
            host.frame(renderer, satyr);
            GeoBone aulos = renderer.getGeoModel().getAnimationProcessor().getBone("bone9");
            assertTrue(aulos.isTrackingMatrices());
            // A note sounded after only one frame must spawn no particle, because the aulos bone
            // has been drawn just once.
            untilNote(host, satyr);
            assertTrue(host.world.particles().isEmpty(), "no mouth reported on the first frame");

            host.frame(renderer, satyr);
            // The mouth is the point at z = -0.348125 in the bone's own space, carried into the
            // world by the matrix the second frame left on the bone.
            Vector4f mouth = aulos.getWorldSpaceMatrix().transform(new Vector4f(0F, 0F, -0.348125F, 1F));
            untilNote(host, satyr);
            var note = host.world.particles().get(0);
            // The floats are widened to doubles and compared exactly, so the particle must start
            // at the mouth position with no rounding.
            assertEquals(List.of((double) mouth.x, (double) mouth.y, (double) mouth.z), List.of(note.x(), note.y(), note.z()));
            // The note leaves the pipe at the head, not at the feet.
            assertEquals(satyr.method_23318() + 1.5, note.y(), 0.3);
        }
    }

    /** Ticks up to and including the next tick on which the satyr's war song sounds a note. */
    private static void untilNote(ClientHost host, SatyrEntity satyr) {
        // warNote is asked about the next tick's time, so the loop stops one tick before a note,
        // and the tick after the loop sounds it.
        while (SatyrTunes.warNote(host.world.method_8510() + 1, satyr.isDroning()) == SatyrTunes.REST) {
            host.world.tick();
        }
        host.world.tick();
    }

    @Test
    void controllersFollowTheGaitThePhasesTheMusicAndTriggers() {
        try (ClientHost host = new ClientHost()) {
            GeoEntityRenderer<SatyrEntity> satyrs = host.renderer(EntityRegistry.SATYR.get());
            SatyrEntity satyr = host.spawn(EntityRegistry.SATYR.get(), -6.0, 0.0);
            // Speeds are in blocks per second: 1.3 expects walk, 1.5 expects run (the test's cut
            // sits at 1.41), and 0 expects idle both before and after moving.
            for (double speed : new double[] {0.0, 1.3, 1.5, 0.0}) {
                move(host, satyr, speed, 60);
                host.frame(satyrs, satyr);
                assertEquals(speed == 0.0 ? "idle" : speed > 1.41 ? "run" : "walk", ClientHost.playing(satyr, "controller"));
            }
            satyr.startWarSong();
            host.tickAndFrame(satyrs, satyr, 60);
            assertEquals("music", ClientHost.playing(satyr, "musicController"));
            assertNotNull(ClientHost.controller(satyr, "musicController").getCurrentAnimation(), "the music loops on");

            GeoEntityRenderer<MinotaurEntity> minotaurs = host.renderer(EntityRegistry.MINOTAUR.get());
            MinotaurEntity minotaur = host.spawn(EntityRegistry.MINOTAUR.get(), 3.0, 3.0);
            // Clip names are looked up by ChargePhase ordinal, so this array must follow the
            // enum's declared order.
            String[] clips = {"idle", "charge_windup", "charge", "stunned"};
            for (ChargePhase phase : ChargePhase.values()) {
                minotaur.setChargePhase(phase);
                host.frame(minotaurs, minotaur);
                assertEquals(clips[phase.ordinal()], ClientHost.playing(minotaur, "controller"));
            }
            // The phase is cleared first so the base controller goes back to following the gait.
            minotaur.setChargePhase(ChargePhase.NONE);
            move(host, minotaur, 1.4, 20);
            host.frame(minotaurs, minotaur);
            assertEquals("walk", ClientHost.playing(minotaur, "controller"));

            minotaur.startAttack();
            host.tickAndFrame(minotaurs, minotaur, 1);
            assertEquals("attack", ClientHost.playing(minotaur, "attackController"));
            host.tickAndFrame(minotaurs, minotaur, 33);
            // 1 + 33 = 34 ticks covers the 3 ticks of blend plus the 30-tick clip of 1.5 s, with
            // one tick to spare.
            assertNull(ClientHost.playing(minotaur, "attackController"), "3 ticks of blend and the 1.5 s clip are over");
        }
    }

    /** Moves the entity along x at a steady speed in blocks per second, a tick at a time. */
    private static void move(ClientHost host, class_1297 entity, double speed, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each tick moves speed / 20 blocks along x, so 1.3 blocks per second is 0.065 blocks
            // a tick. y and z stay pinned at 64 and 0, and the facing is reset to 0.
            entity.method_5808(entity.method_23317() + speed / 20.0, 64.0, 0.0, 0F, 0F);
            host.world.tick();
        }
    }

    @Test
    void walkClipClockRunsAtTheGaitRate() {
        try (ClientHost host = new ClientHost()) {
            GeoEntityRenderer<CyclopsEntity> renderer = host.renderer(EntityRegistry.CYCLOPS.get());
            CyclopsEntity cyclops = host.spawn(EntityRegistry.CYCLOPS.get(), -6.0, 0.0);
            AnimationController<?> walk = ClientHost.controller(cyclops, "controller");
            // A second of walking at 2 blocks per second comes first, so the speed behind
            // gaitPlaybackRate has settled before any frame is timed.
            move(host, cyclops, 2.0, 20);
            for (int frame = 0; frame < 9; frame++) {
                move(host, cyclops, 2.0, 1);
                double before = walk.getAnimationTick();
                host.frame(renderer, cyclops);
                // The first frame chooses the walk; it blends in over 5 ticks, then its clock runs.
                if (frame >= 6) {
                    assertEquals("walk", walk.getCurrentAnimation().name());
                    assertNotEquals(1.0, cyclops.gaitPlaybackRate());
                    // Over one frame the clip's tick moves on by the gait rate instead of by 1, so
                    // the clip's clock scales with speed.
                    assertEquals(cyclops.gaitPlaybackRate(), walk.getAnimationTick() - before, 1e-9);
                }
            }
        }
    }
}

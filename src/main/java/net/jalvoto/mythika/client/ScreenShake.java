/*
 * Keeps one client-side camera shake shared by every slam. onSlam raises its strength according to
 * the local player's distance from the source and restarts a 12-tick timer. amplitude turns that
 * into an angle in degrees that fades linearly to zero, and clears the strength once time runs
 * out.
 */
package net.jalvoto.mythika.client;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_746;

public final class ScreenShake {

    private static final float MAX_DEGREES = 3.5F;
    private static final int DURATION_TICKS = 12;
    private static final double RANGE = 18.0;

    private static float strength;
    private static long endTick;

    private ScreenShake() {
    }

    public static void onSlam(class_1297 source) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        if (player == null || client.field_1687 == null) {
            return;
        }
        double distance = player.method_5739(source);
        // At 9 blocks nearness is 0.5 and strength becomes 0.25; at 18 blocks or more nearness is
        // 0 and the slam is ignored.
        float nearness = (float) class_3532.method_15350(1.0 - distance / RANGE, 0.0, 1.0);
        if (nearness <= 0F) {
            return;
        }
        // Nearness squared: a strong kick up close, a faint tremor near the edge of the range.
        strength = Math.max(strength, nearness * nearness);
        // Every slam in range restarts the full 12 ticks from the current world time, even one
        // whose strength lost the max above.
        endTick = client.field_1687.method_8510() + DURATION_TICKS;
    }

    /**
     * Current shake amplitude in degrees, fading out linearly until the shake ends.
     */
    public static float amplitude(float partialTick) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || strength <= 0F) {
            return 0F;
        }
        // At strength 1 with 6 ticks left and partialTick 0, the amplitude is 1 × (6 / 12) × 3.5 =
        // 1.75 degrees.
        float remaining = (float) (endTick - client.field_1687.method_8510()) - partialTick;
        if (remaining <= 0F) {
            // Resetting strength means the next slam starts from its own nearness instead of being
            // held up by the max against this finished shake.
            strength = 0F;
            return 0F;
        }
        return strength * (remaining / DURATION_TICKS) * MAX_DEGREES;
    }
}

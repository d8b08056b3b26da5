/*
 * Adds a screen-shake wobble to the camera. After each camera update, if ScreenShake reports a
 * positive amplitude, the mixin re-sets the rotation to the current angles plus time-driven
 * offsets scaled by that amplitude.
 */
package net.jalvoto.mythika.mixin.client;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.jalvoto.mythika.client.ScreenShake;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow private float field_18717;
    @Shadow private float field_18718;
    @Shadow protected abstract void method_19325(float yaw, float pitch);

    // Wobbles yaw and pitch after the camera update while a screen shake is active.
    @Inject(method = "method_19321", at = @At("RETURN"))
    private void mythika$shake(class_1922 level, class_1297 entity, boolean detached, boolean thirdPersonReverse, float partialTick, CallbackInfo ci) {
        float amplitude = ScreenShake.amplitude(partialTick);
        if (amplitude <= 0f) return;
        // The modulo keeps t small enough for a float to keep the fractional partialTick; time
        // 250,003 with partialTick 0.5 gives t = 50,003.5.
        float t = (entity.method_37908().method_8510() % 100_000L) + partialTick;
        float yaw = field_18718;
        float pitch = this.field_18717;
        // The different rates, 1.9 and 2.7, keep the two axes from moving in lockstep.
        method_19325(yaw + class_3532.method_15374(t * 1.9f) * amplitude,
                pitch + class_3532.method_15362(t * 2.7f) * amplitude);
    }
}

/*
 * Renders satyrs with SatyrModel and, while drawing, reports to the entity where on its aulos the
 * notes should start. On the first frame that reaches bone9 the renderer only turns on matrix
 * tracking for it. On later frames it transforms a fixed point along the pipe into world space and
 * passes it to setAulosMouth.
 */
package net.jalvoto.mythika.client;

import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.jalvoto.mythika.entity.SatyrEntity;

import org.joml.Vector4f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SatyrRenderer extends GeoEntityRenderer<SatyrEntity> {

    // The aulos is bone9 in the satyr geo; the reed and bell are the pipe's ends along its Z axis.
    private static final String AULOS_PIPE = "bone9";
    private static final float AULOS_REED = 0.04375F;
    private static final float AULOS_BELL = -0.609375F;
    // The notes leave part of the way from the reed towards the bell.
    private static final float NOTE_ALONG_PIPE = 0.6F;
    /**
     * The Z value is 0.04375 + 0.6 × (-0.609375 - 0.04375) = -0.348125; w is 1 so the matrix's
     * translation applies.
     */
    private static final Vector4f NOTE_ORIGIN = new Vector4f(0F, 0F, class_3532.method_16439(NOTE_ALONG_PIPE, AULOS_REED, AULOS_BELL), 1F);

    public SatyrRenderer(class_5617.class_5618 context) {
        super(context, new SatyrModel());
        this.field_4673 = 0.5F;
    }

    @Override
    public void renderRecursively(class_4587 poseStack, SatyrEntity animatable, GeoBone bone, class_1921 renderType, class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);

        if (AULOS_PIPE.equals(bone.getName())) {
            if (bone.isTrackingMatrices()) {
                // NOTE_ORIGIN is copied because transform writes its result into the vector it is
                // given, which would otherwise overwrite the shared constant.
                Vector4f origin = bone.getWorldSpaceMatrix().transform(new Vector4f(NOTE_ORIGIN));
                animatable.setAulosMouth(new class_243(origin.x(), origin.y(), origin.z()));
            } else {
                // Until tracking has been enabled, no mouth position is reported, so the entity
                // keeps whatever value it had before.
                bone.setTrackingMatrices(true);
            }
        }
    }
}

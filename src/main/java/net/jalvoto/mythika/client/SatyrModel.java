/*
 * Supplies GeckoLib with the satyr geometry and animation, and chooses one of three textures from
 * the entity's variant. After the keyframe pass it blends the animated head pose toward the look
 * direction by a per-entity weight, rather than replacing it as the other creature models do.
 * Pitch is clamped to plus or minus 30 degrees and yaw to plus or minus 65.
 */
package net.jalvoto.mythika.client;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.jalvoto.mythika.Mythika;
import net.jalvoto.mythika.entity.SatyrEntity;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class SatyrModel extends GeoModel<SatyrEntity> {

    private static final class_2960 MODEL = Mythika.id("geo/entity/satyr.geo.json");
    private static final class_2960 ANIMATION = Mythika.id("animations/entity/satyr.animation.json");

    private static final class_2960[] TEXTURES = {
            Mythika.id("textures/entity/satyr_1.png"),
            Mythika.id("textures/entity/satyr_2.png"),
            Mythika.id("textures/entity/satyr_3.png")
    };

    @Override
    public class_2960 getModelResource(SatyrEntity animatable) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(SatyrEntity animatable) {
        // The variant is clamped into 0 to 2 before indexing, so an out-of-range value picks the
        // nearest texture instead of throwing; variant 5 shows satyr_3 and -1 shows satyr_1.
        return TEXTURES[class_3532.method_15340(animatable.getVariant(), 0, TEXTURES.length - 1)];
    }

    @Override
    public class_2960 getAnimationResource(SatyrEntity animatable) {
        return ANIMATION;
    }

    @Override
    public void setCustomAnimations(SatyrEntity animatable, long instanceId, AnimationState<SatyrEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        GeoBone head = this.getAnimationProcessor().getBone("head");
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            // Angles are converted to radians here so both ends of the blend below are in the same
            // units as the bone rotation.
            float pitch = class_3532.method_15363(entityData.headPitch(), -30F, 30F) * ((float) Math.PI / 180F);
            float yaw = class_3532.method_15363(entityData.netHeadYaw(), -65F, 65F) * ((float) Math.PI / 180F);

            // The weight blends the animated head pose toward the look direction.
            float weight = animatable.headLookWeight();
            // The rotation being read here comes from the keyframe pass that super just ran. A
            // weight of 0 keeps the animated rotation and 1 uses the look angle; with weight 0.5,
            // an animated 0.2 and a look angle of 0.6 radians give 0.4.
            head.setRotX(class_3532.method_16439(weight, head.getRotX(), pitch));
            head.setRotY(class_3532.method_16439(weight, head.getRotY(), yaw));
        }
    }
}

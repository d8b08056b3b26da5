/*
 * Tells GeckoLib where the cyclops geometry, texture and animation live, returning the same three
 * identifiers for every cyclops. After the keyframe pass it turns the head bone toward where the
 * entity is looking. Pitch is clamped to plus or minus 20 degrees and yaw to plus or minus 60
 * before conversion to radians, so the head never turns past those limits.
 */
package net.jalvoto.mythika.client;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.jalvoto.mythika.Mythika;
import net.jalvoto.mythika.entity.CyclopsEntity;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class CyclopsModel extends GeoModel<CyclopsEntity> {

    private static final class_2960 MODEL = Mythika.id("geo/entity/cyclops.geo.json");
    private static final class_2960 TEXTURE = Mythika.id("textures/entity/cyclops.png");
    private static final class_2960 ANIMATION = Mythika.id("animations/entity/cyclops.animation.json");

    @Override
    public class_2960 getModelResource(CyclopsEntity animatable) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(CyclopsEntity animatable) {
        return TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(CyclopsEntity animatable) {
        return ANIMATION;
    }

    @Override
    public void setCustomAnimations(CyclopsEntity animatable, long instanceId, AnimationState<CyclopsEntity> animationState) {
        // The super call applies the keyframe animation first; the head rotations set below then
        // overwrite whatever the animation gave the head bone.
        super.setCustomAnimations(animatable, instanceId, animationState);

        GeoBone head = this.getAnimationProcessor().getBone("head");
        // A geometry file with no bone named head simply skips look tracking.
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            // A head pitch of 35 degrees clamps to 20 and becomes about 0.349 radians.
            head.setRotX(class_3532.method_15363(entityData.headPitch(), -20F, 20F) * ((float) Math.PI / 180F));
            head.setRotY(class_3532.method_15363(entityData.netHeadYaw(), -60F, 60F) * ((float) Math.PI / 180F));
        }
    }
}

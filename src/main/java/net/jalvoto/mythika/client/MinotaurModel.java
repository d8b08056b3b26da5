/*
 * Tells GeckoLib where the minotaur geometry, texture and animation live, returning the same
 * identifiers for every minotaur. After the keyframe pass it turns the head bone toward the
 * entity's look direction. Pitch is clamped to plus or minus 25 degrees and yaw to plus or minus
 * 60 before conversion to radians, a little more nod than the cyclops allows.
 */
package net.jalvoto.mythika.client;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.jalvoto.mythika.Mythika;
import net.jalvoto.mythika.entity.MinotaurEntity;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class MinotaurModel extends GeoModel<MinotaurEntity> {

    private static final class_2960 MODEL = Mythika.id("geo/entity/minotaur.geo.json");
    private static final class_2960 TEXTURE = Mythika.id("textures/entity/minotaur.png");
    private static final class_2960 ANIMATION = Mythika.id("animations/entity/minotaur.animation.json");

    @Override
    public class_2960 getModelResource(MinotaurEntity animatable) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(MinotaurEntity animatable) {
        return TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(MinotaurEntity animatable) {
        return ANIMATION;
    }

    @Override
    public void setCustomAnimations(MinotaurEntity animatable, long instanceId, AnimationState<MinotaurEntity> animationState) {
        // Keyframe animation runs first so the head rotations set afterwards replace the animated
        // head pose outright.
        super.setCustomAnimations(animatable, instanceId, animationState);

        GeoBone head = this.getAnimationProcessor().getBone("head");
        // Without a bone named head in the geometry, look tracking is skipped.
        if (head != null) {
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            // A head pitch of -40 degrees clamps to -25 and becomes about -0.436 radians.
            head.setRotX(class_3532.method_15363(entityData.headPitch(), -25F, 25F) * ((float) Math.PI / 180F));
            head.setRotY(class_3532.method_15363(entityData.netHeadYaw(), -60F, 60F) * ((float) Math.PI / 180F));
        }
    }
}

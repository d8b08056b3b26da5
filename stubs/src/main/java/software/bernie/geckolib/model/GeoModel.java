/*
 * Stand-in for GeckoLib's model: names its geometry, texture and animation files. Each frame it
 * sets its bones back to rest, runs the animatable's controllers, then the custom animation pass.
 */
package software.bernie.geckolib.model;

import java.util.Map;

import net.minecraft.class_2960;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationProcessor;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.loading.GeoResources;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private class_2960 loadedModel;
    private class_2960 loadedAnimations;
    private Map<String, Animation> animations;

    public abstract class_2960 getModelResource(T animatable);

    public abstract class_2960 getTextureResource(T animatable);

    public abstract class_2960 getAnimationResource(T animatable);

    public AnimationProcessor<T> getAnimationProcessor() {
        return processor;
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    @SuppressWarnings("unchecked")
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> state, double tick) {
        class_2960 model = getModelResource(animatable);
        if (!model.equals(loadedModel)) {
            processor.setBones(GeoResources.bones(model));
            loadedModel = model;
        }
        class_2960 animationFile = getAnimationResource(animatable);
        if (!animationFile.equals(loadedAnimations)) {
            animations = GeoResources.animations(animationFile);
            loadedAnimations = animationFile;
        }
        // Bones go back to rest each frame and controllers only fire instruction keyframes here;
        // GeckoLib also applies the animations' bone keyframes to the bones.
        processor.getRegisteredBones().forEach(GeoBone::resetRotation);
        AnimatableManager<T> manager = (AnimatableManager<T>) animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(animations, state, tick);
        }
        setCustomAnimations(animatable, instanceId, state);
    }
}

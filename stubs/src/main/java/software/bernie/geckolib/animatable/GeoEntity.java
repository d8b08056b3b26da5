/* Stand-in for GeckoLib's animated entity: can trigger one of its controllers' triggerable animations. */
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.util.GeckoLibUtil;

public interface GeoEntity extends GeoAnimatable {
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(GeckoLibUtil.instanceId(this)).tryTriggerAnimation(controllerName, animName);
    }
}

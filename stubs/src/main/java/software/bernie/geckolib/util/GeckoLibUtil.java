/* Stand-in for GeckoLib's utilities: the instance cache, and the id an entity's animations are kept under. */
package software.bernie.geckolib.util;

import net.minecraft.class_1297;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;

public final class GeckoLibUtil {
    private GeckoLibUtil() {
    }

    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        return new AnimatableInstanceCache(animatable);
    }

    /** An entity's animations are kept under its UUID; anything else has one instance. */
    public static long instanceId(Object animatable) {
        return animatable instanceof class_1297 entity ? entity.method_5667().getMostSignificantBits() : 0L;
    }
}

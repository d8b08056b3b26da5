/* Stand-in for GeckoLib's animation processor: the model's bones by name. */
package software.bernie.geckolib.animation;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;

/**
 * Only keeps bones by name; GeckoLib's processor also ticks animations and applies bone
 * transforms.
 */
public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    public void setBones(List<GeoBone> bones) {
        this.bones.clear();
        bones.forEach(bone -> this.bones.put(bone.getName(), bone));
    }

    @Nullable
    public GeoBone getBone(String name) {
        return bones.get(name);
    }

    public Collection<GeoBone> getRegisteredBones() {
        return bones.values();
    }
}

/*
 * Stand-in for GeckoLib's resource loading: bones from a geometry file and animations from an
 * animation file, read from assets/<namespace>/<path> on the class path.
 */
package software.bernie.geckolib.loading;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.ClassPathJson;
import net.minecraft.class_2960;

import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.cache.object.GeoBone;

public final class GeoResources {
    private GeoResources() {
    }

    public static JsonObject read(class_2960 id) {
        List<JsonObject> files = ClassPathJson.readAll("assets/" + id.method_12836() + "/" + id.method_12832());
        if (files.isEmpty()) {
            throw new IllegalStateException("Missing resource " + id);
        }
        return files.get(0);
    }

    /** The bones of the file's first geometry, parents before children, rotations in radians. */
    public static List<GeoBone> bones(class_2960 model) {
        JsonObject geometry = read(model).getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        Map<String, GeoBone> bones = new LinkedHashMap<>();
        for (JsonElement element : geometry.getAsJsonArray("bones")) {
            JsonObject bone = element.getAsJsonObject();
            String parent = bone.has("parent") ? bone.get("parent").getAsString() : null;
            float[] rotation = floats(bone.getAsJsonArray("rotation"));
            for (int i = 0; i < 3; i++) {
                // Degrees become radians with signs kept; GeckoLib's baker negates the X and Y
                // rotations and the X pivot.
                rotation[i] = (float) Math.toRadians(rotation[i]);
            }
            String name = bone.get("name").getAsString();
            bones.put(name, new GeoBone(name, parent == null ? null : bones.get(parent), floats(bone.getAsJsonArray("pivot")), rotation));
        }
        return new ArrayList<>(bones.values());
    }

    /** The file's animations by name; lengths and keyframe times are read in seconds and kept in ticks. */
    public static Map<String, Animation> animations(class_2960 file) {
        Map<String, Animation> animations = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : read(file).getAsJsonObject("animations").entrySet()) {
            JsonObject animation = entry.getValue().getAsJsonObject();
            List<Animation.Instruction> instructions = new ArrayList<>();
            if (animation.has("timeline")) {
                for (Map.Entry<String, JsonElement> keyframe : animation.getAsJsonObject("timeline").entrySet()) {
                    instructions.add(new Animation.Instruction(Double.parseDouble(keyframe.getKey()) * 20.0,
                            keyframe.getValue().getAsString()));
                }
            }
            // A missing length gives zero here; GeckoLib instead works the length out from the
            // animation's keyframes.
            double length = animation.has("animation_length") ? animation.get("animation_length").getAsDouble() * 20.0 : 0.0;
            animations.put(entry.getKey(), new Animation(entry.getKey(), length, instructions));
        }
        return animations;
    }

    private static float[] floats(JsonArray array) {
        float[] values = new float[3];
        for (int i = 0; array != null && i < 3; i++) {
            values[i] = array.get(i).getAsFloat();
        }
        return values;
    }
}

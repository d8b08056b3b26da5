/* Stand-in for DataFixerUpper's Codec: decodes a value from JSON. */
package com.mojang.serialization;

import com.google.gson.JsonElement;

@FunctionalInterface
public interface Codec<A> {
    Codec<String> STRING = json -> json.isJsonPrimitive() ? DataResult.success(json.getAsString())
            : DataResult.error("Not a string: " + json);

    DataResult<A> parse(JsonElement json);

    static Codec<Integer> intRange(int min, int max) {
        return json -> {
            if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) {
                return DataResult.error("Not a number: " + json);
            }
            int value = json.getAsInt();
            return value >= min && value <= max ? DataResult.success(value)
                    : DataResult.error("Value " + value + " outside of range [" + min + ":" + max + "]");
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return object -> object.has(name) ? parse(object.get(name)) : DataResult.error("No key " + name);
    }

    /** A field that may be left out, reading as the default then; a field that is there must decode. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return object -> object.has(name) ? parse(object.get(name)) : DataResult.success(defaultValue);
    }
}

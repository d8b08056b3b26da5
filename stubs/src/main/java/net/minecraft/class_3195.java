/*
 * Stand-in for the game's structure: its settings, the codecs structures are read with, and the
 * position and pieces it finds for a chunk.
 */
package net.minecraft;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class class_3195 {
    private final class_7302 config;

    protected class_3195(class_7302 config) {
        this.config = config;
    }

    public class_7302 config() {
        return config;
    }

    public static <S extends class_3195> RecordCodecBuilder<S, class_7302> method_42697(RecordCodecBuilder.Instance<S> instance) {
        return class_7302.CODEC.forGetter(class_3195::config);
    }

    public static <S extends class_3195> MapCodec<S> method_42699(Function<class_7302, S> factory) {
        return RecordCodecBuilder.mapCodec(instance -> instance.group(method_42697(instance)).apply(instance, factory));
    }

    /** The lowest surface height of the four corners of the area from the chunk's start. */
    protected static int method_41610(class_7149 context, int width, int depth) {
        int x = context.comp_568().method_8326();
        int z = context.comp_568().method_8328();
        int lowest = Integer.MAX_VALUE;
        for (int dx = 0; dx <= 1; dx++) {
            for (int dz = 0; dz <= 1; dz++) {
                lowest = Math.min(lowest, context.comp_562().method_16397(x + dx * width, z + dz * depth,
                        class_2902.class_2903.field_13194, context.comp_569(), context.comp_564()));
            }
        }
        return lowest;
    }

    protected abstract Optional<class_7150> method_38676(class_7149 context);

    public Optional<class_7150> getStructurePosition(class_7149 context) {
        return method_38676(context);
    }

    public abstract class_7151<?> method_41618();

    /** The settings every structure carries: its biomes, generation step and terrain adaptation. */
    public record class_7302(String biomes, String step, String terrainAdaptation) {
        static final MapCodec<class_7302> CODEC = object -> Codec.STRING.fieldOf("biomes").decode(object)
                .flatMap(biomes -> Codec.STRING.fieldOf("step").decode(object)
                        .flatMap(step -> Codec.STRING.optionalFieldOf("terrain_adaptation", "none").decode(object)
                                .<class_7302>map(adaptation -> new class_7302(biomes, step, adaptation))));
    }

    /** What a structure is placed with: the generator, noise, a seeded random, the chunk and the world's heights. */
    public record class_7149(class_2794 comp_562, class_7138 comp_564, class_2919 comp_566, class_1923 comp_568,
                             class_5539 comp_569) {
    }

    /** Where a structure starts and the pieces it is made of. */
    public record class_7150(class_2338 position, Either<Consumer<class_6626>, class_6626> generator) {
        public class_6626 pieces() {
            return generator.map(fill -> {
                class_6626 collector = new class_6626();
                fill.accept(collector);
                return collector;
            }, collector -> collector);
        }
    }
}

/* Stand-in for the game's seeded chunk random: a random source fixed by its seed. */
package net.minecraft;

import java.util.Random;

public class class_2919 implements class_5819 {
    private final Random random;

    public class_2919(long seed) {
        this.random = new Random(seed);
    }

    @Override
    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    @Override
    public int method_43054() {
        return random.nextInt();
    }

    @Override
    public boolean method_43056() {
        return random.nextBoolean();
    }

    @Override
    public float method_43057() {
        return random.nextFloat();
    }

    @Override
    public double method_43058() {
        return random.nextDouble();
    }
}

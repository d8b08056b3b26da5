package net.jalvoto.mythika.worldgen;

/**
 * Deterministic per-block variation from a position and a salt.
 */
final class Variance {
    private Variance() {
    }

    /** Non-negative hash of a position and a salt (so independent features do not agree). */
    static int at(int x, int y, int z, int salt) {
        int h = x * 0x1F1F1F1F ^ z * 0x2545F491 ^ y * 0x9E3779B9 ^ salt * 0x85EBCA6B;
        h ^= h >>> 15;
        h *= 0x2C1B3C6D;
        h ^= h >>> 13;
        return h & 0x7FFFFFFF;
    }
}

/* Stand-in for the game's collision shape: empty, or a full-width box up to a height within the block. */
package net.minecraft;

public record class_265(double height) {
    public boolean method_1110() {
        return height <= 0.0;
    }
}

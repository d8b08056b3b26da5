/* Stand-in for Fabric API's biome modification phases; additions is the one used here. */
package net.fabricmc.fabric.api.biome.v1;

public enum ModificationPhase {
    ADDITIONS
}

/* Stand-in for GeckoLib's entity model data: head angles in degrees, relative to the body. */
package software.bernie.geckolib.model.data;

public record EntityModelData(boolean isSitting, boolean isChild, float netHeadYaw, float headPitch) {
}

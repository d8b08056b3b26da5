/*
 * Fabric side of the platform service: griefing follows the breaker's world's mobGriefing rule, and
 * the loader answers the rest.
 */
package net.jalvoto.mythika.fabric.platform;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1928;
import net.jalvoto.mythika.platform.services.IPlatformHelper;

public class FabricPlatformHelper implements IPlatformHelper {

    @Override
    public boolean canGrief(class_1297 breaker) {
        return breaker.method_37908().method_8450().method_8355(class_1928.field_19388);
    }

    @Override
    public String getPlatformName() {
        return "Fabric";
    }

    @Override
    public boolean isModLoaded(String id) {
        return FabricLoader.getInstance().isModLoaded(id);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        return FabricLoader.getInstance().isDevelopmentEnvironment();
    }
}

/*
 * Draws the cyclops through GeckoLib using CyclopsModel, with field_4673 set to 1.4F, the largest
 * of the three creature renderers.
 */
package net.jalvoto.mythika.client;

import net.minecraft.class_5617;
import net.jalvoto.mythika.entity.CyclopsEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CyclopsRenderer extends GeoEntityRenderer<CyclopsEntity> {

    public CyclopsRenderer(class_5617.class_5618 context) {
        super(context, new CyclopsModel());
        this.field_4673 = 1.4F;
    }
}

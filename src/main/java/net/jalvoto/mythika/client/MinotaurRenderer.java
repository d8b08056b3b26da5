/*
 * Draws the minotaur through GeckoLib using MinotaurModel, with field_4673 set to 1.0F, between
 * the cyclops and satyr values.
 */
package net.jalvoto.mythika.client;

import net.minecraft.class_5617;
import net.jalvoto.mythika.entity.MinotaurEntity;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MinotaurRenderer extends GeoEntityRenderer<MinotaurEntity> {

    public MinotaurRenderer(class_5617.class_5618 context) {
        super(context, new MinotaurModel());
        this.field_4673 = 1.0F;
    }
}

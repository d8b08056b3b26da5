/*
 * Binds the cyclops, minotaur and satyr entity types to their renderers on the Fabric client, with
 * the renderer constructors serving as the factories. Fabric runs client initialisers after the
 * common ones, so these suppliers are read after MythikaFabric.onInitialize.
 */
package net.jalvoto.mythika.fabric.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.jalvoto.mythika.client.CyclopsRenderer;
import net.jalvoto.mythika.client.MinotaurRenderer;
import net.jalvoto.mythika.client.SatyrRenderer;
import net.jalvoto.mythika.registry.EntityRegistry;

public final class MythikaFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(EntityRegistry.CYCLOPS.get(), CyclopsRenderer::new);
        EntityRendererRegistry.register(EntityRegistry.MINOTAUR.get(), MinotaurRenderer::new);
        EntityRendererRegistry.register(EntityRegistry.SATYR.get(), SatyrRenderer::new);
    }
}

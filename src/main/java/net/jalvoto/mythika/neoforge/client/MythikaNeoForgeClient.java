/*
 * Client-only setup, called from the mod constructor when running on the client. It subscribes a
 * handler that binds renderers for the cyclops, minotaur and satyr entity types. It also registers
 * a config screen factory that opens the AutoConfig screen for MythikaConfig.
 */
package net.jalvoto.mythika.neoforge.client;

import me.shedaniel.autoconfig.AutoConfig;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.jalvoto.mythika.MythikaConfig;
import net.jalvoto.mythika.client.CyclopsRenderer;
import net.jalvoto.mythika.client.MinotaurRenderer;
import net.jalvoto.mythika.client.SatyrRenderer;
import net.jalvoto.mythika.registry.EntityRegistry;

public final class MythikaNeoForgeClient {
    private MythikaNeoForgeClient() {
    }

    public static void init(IEventBus modEventBus, ModContainer container) {
        modEventBus.addListener(MythikaNeoForgeClient::onRegisterRenderers);
        // The screen factory builds a new screen from the parent screen each time the config
        // screen is opened from the mod list.
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (IConfigScreenFactory) (owner, parent) -> AutoConfig.getConfigScreen(MythikaConfig.class, parent).get());
    }

    /**
     * Calling get() on the entity registry suppliers is valid here because entity types are
     * registered before renderers.
     */
    private static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(EntityRegistry.CYCLOPS.get(), CyclopsRenderer::new);
        event.registerEntityRenderer(EntityRegistry.MINOTAUR.get(), MinotaurRenderer::new);
        event.registerEntityRenderer(EntityRegistry.SATYR.get(), SatyrRenderer::new);
    }
}

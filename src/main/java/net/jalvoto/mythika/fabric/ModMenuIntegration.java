/*
 * Gives Mod Menu a factory that builds the AutoConfig screen for MythikaConfig, with the calling
 * screen as its parent. A fresh screen is built each time the factory is called.
 */
package net.jalvoto.mythika.fabric;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfig;

import net.minecraft.class_437;
import net.jalvoto.mythika.MythikaConfig;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return (class_437 parent) -> AutoConfig.getConfigScreen(MythikaConfig.class, parent).get();
    }
}

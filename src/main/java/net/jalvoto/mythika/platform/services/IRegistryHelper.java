package net.jalvoto.mythika.platform.services;

import java.util.function.Supplier;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.jalvoto.mythika.registry.DeferredRegister;

public interface IRegistryHelper {

    /**
     * Bind every entry of a created {@link DeferredRegister} to the live vanilla registry.
     */
    <T> void register(DeferredRegister<T> register);

    /**
     * Builds (but does not register) a creative tab.
     */
    class_1761 createCreativeTab(
            class_2561 title,
            Supplier<class_1799> icon,
            class_1761.class_7914 tabEntries);
}

/* Stand-in for Fabric Loader's loader: the game folder, its config folder and the mods found. */
package net.fabricmc.loader.impl;

import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final Set<String> mods = new LinkedHashSet<>();
    private Path gameDir = Path.of("run");

    private FabricLoaderImpl() {
    }

    void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    void addMod(String id) {
        mods.add(id);
    }

    @Override
    public Path getGameDir() {
        return gameDir;
    }

    @Override
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    @Override
    public boolean isModLoaded(String id) {
        // Only ids read from fabric.mod.json files count, so built-in ids such as minecraft or
        // java give false here, unlike Fabric Loader.
        return mods.contains(id);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }
}

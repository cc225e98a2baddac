// Stand-in for Forge 47: a registered config and its file, config/<modid>-<type>.toml.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec) {
    public enum Type {
        COMMON
    }

    public Path fileFor(String modid) {
        return Path.of("config", modid + "-" + type.name().toLowerCase() + ".toml");
    }
}

// Stand-in for Minecraft 1.20.1: finds structure templates; empty when data/<ns>/structures/<path>.nbt is not
// on the classpath. Structure files are level art the stand-in does not read.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        String path = "data/" + id.getNamespace() + "/structures/" + id.m_135815_() + ".nbt";
        if (getClass().getClassLoader().getResource(path) == null) return Optional.empty();
        throw new UnsupportedOperationException("The stand-in does not read structure files: " + path);
    }
}

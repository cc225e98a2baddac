// Stand-in for Minecraft 1.20.1: how a structure template is placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {
    /**
     * The flag is ignored here; Minecraft keeps it.
     */
    public StructurePlaceSettings m_74392_(boolean ignoreEntities) {
        return this;
    }
}

// Stand-in for Minecraft 1.20.1: a structure template. The stand-in reads no structure files (see
// StructureTemplateManager), so none is ever made.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public abstract class StructureTemplate {
    public abstract Vec3i m_163801_();

    public abstract boolean m_230328_(ServerLevel level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags);
}

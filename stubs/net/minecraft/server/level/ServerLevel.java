// Stand-in for Minecraft 1.20.1: a server level: flat layers from the dimension data with the blocks set over
// them, block entities, entities ticked each server tick, and the particles sent in it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * Blocks come from fixed flat layers plus a map of placed states rather than chunks, and one biome
 * holder answers for every position.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final DimensionType type;
    private final List<BlockState> layers;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private Holder<Biome> biome;
    private long dayTime;
    /** Every particle burst sent in this level, in order. */
    public final List<Particles> particles = new ArrayList<>();

    public record Particles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
    }

    /** A flat level: layers.get(i) is the block at y = type.minY() + i, air above them. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, List<BlockState> layers, Holder<Biome> biome) {
        super(false);
        this.server = server;
        this.dimension = dimension;
        this.type = type;
        this.layers = layers;
        this.biome = biome;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** The first free position above the layers at the origin. */
    public BlockPos m_220360_() {
        return new BlockPos(0, type.minY() + layers.size(), 0);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        int layer = pos.m_123342_() - type.minY();
        return layer >= 0 && layer < layers.size() ? layers.get(layer) : Blocks.f_50016_.m_49966_();
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored and no neighbours are updated, and the state is stored even outside
        // the build height, where vanilla refuses it and returns false.
        blocks.put(pos, state);
        BlockEntity blockEntity = state.m_60734_().newBlockEntity(pos, state);
        if (blockEntity != null) blockEntities.put(pos, blockEntity);
        else blockEntities.remove(pos);
        return true;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @Override
    public List<Entity> getEntities() {
        return entities;
    }

    @Override
    public void addEntity(Entity entity) {
        if (!entities.contains(entity)) entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    @Override
    public long m_46468_() {
        return dayTime;
    }

    /** A test may set the day time. */
    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    public void setBiome(Holder<Biome> biome) {
        this.biome = biome;
    }

    @Override
    public int getMinBuildHeight() {
        return type.minY();
    }

    @Override
    public int getMaxBuildHeight() {
        return type.minY() + type.height();
    }

    @Override
    public DamageSources damageSources() {
        return damageSources;
    }

    public StructureTemplateManager m_215082_() {
        return structureManager;
    }

    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particles(type, x, y, z, count, dx, dy, dz, speed));
        // Returns the particle count given, whereas vanilla returns how many players the particles
        // were sent to.
        return count;
    }

    /** Ticks every entity (players too), removes the discarded ones and advances the day time. */
    public void tick() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved() && entity.m_9236_() == this) entity.m_8119_();
        }
        entities.removeIf(Entity::isRemoved);
        dayTime++;
    }
}

// Stand-in for Minecraft 1.20.1 (client): the client's view of the player's server level, with isClientSide true.
// Blocks and entities are read from the server level; sounds played on the client stay in the view's own list.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    /**
     * Block and entity reads and writes go to this server level, so client-side changes reach the
     * server, unlike Minecraft, whose client level keeps its own copy updated by server packets.
     */
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(true);
        this.server = server;
    }

    @Override
    public ResourceKey<Level> m_46472_() {
        return server.m_46472_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return server.m_8055_(pos);
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return server.m_7731_(pos, state, flags);
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return server.m_7702_(pos);
    }

    @Override
    public List<Entity> getEntities() {
        return server.getEntities();
    }

    @Override
    public void addEntity(Entity entity) {
        server.addEntity(entity);
    }

    @Override
    public long m_46468_() {
        return server.m_46468_();
    }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        return server.m_204166_(pos);
    }

    @Override
    public int getMinBuildHeight() {
        return server.getMinBuildHeight();
    }

    @Override
    public int getMaxBuildHeight() {
        return server.getMaxBuildHeight();
    }

    @Override
    public DamageSources damageSources() {
        return server.damageSources();
    }
}

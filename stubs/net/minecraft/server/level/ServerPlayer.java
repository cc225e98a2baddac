// Stand-in for Minecraft 1.20.1: a player on the server: its tick with Forge's tick events and inventory ticks,
// teleports between levels, respawn position and chat messages.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private BlockPos respawnPosition;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    public final List<Component> messages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        for (int slot = 0; slot < inventory.items.size(); slot++) {
            ItemStack stack = inventory.items.get(slot);
            if (!stack.isEmpty()) stack.getItem().m_6883_(stack, m_9236_(), this, slot, slot == inventory.selected);
        }
        // Armor is not ticked, and the offhand item gets slot 40 and is never selected; vanilla's
        // inventory tick passes each stack its index within its own list.
        if (!inventory.offhand.isEmpty()) inventory.offhand.getItem().m_6883_(inventory.offhand, m_9236_(), this, 40, false);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** Moves the player into the level, at the position and rotation. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            m_284548_().removeEntity(this);
            setLevel(level);
            level.addEntity(this);
        }
        m_7678_(x, y, z, yRot, xRot);
        m_20334_(0, 0, 0);
        fallDistance = 0;
    }

    public BlockPos m_8961_() {
        return respawnPosition;
    }

    /** The dimension of the respawn position; the overworld when none is set. */
    public ResourceKey<Level> m_8963_() {
        return respawnDimension;
    }

    public void setRespawnPosition(ResourceKey<Level> respawnDimension, BlockPos respawnPosition) {
        this.respawnDimension = respawnDimension;
        this.respawnPosition = respawnPosition;
    }

    @Override
    public void m_213846_(Component message) {
        messages.add(message);
    }

    public CommandSourceStack createCommandSourceStack() {
        // Permission level is fixed at 4, whereas vanilla takes it from the server's op list for
        // this player.
        return new CommandSourceStack(this, 4);
    }
}

// Stand-in for Minecraft 1.20.1 (client): the client's own player, following the server player of this
// single-player game.
package net.minecraft.client.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends AbstractClientPlayer {
    private final ServerPlayer serverPlayer;
    private final Map<ServerLevel, ClientLevel> views = new HashMap<>();

    public LocalPlayer(ServerPlayer serverPlayer) {
        super(new ClientLevel(serverPlayer.m_284548_()), serverPlayer.m_7755_().getString());
        this.serverPlayer = serverPlayer;
        views.put(serverPlayer.m_284548_(), (ClientLevel) m_9236_());
        follow();
    }

    /** Copies the server player's level, position, rotation, motion, tick count and state. */
    public void follow() {
        ClientLevel view = views.computeIfAbsent(serverPlayer.m_284548_(), ClientLevel::new);
        setLevel(view);
        Minecraft.m_91087_().f_91073_ = view;
        m_7678_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(), serverPlayer.m_146908_(), serverPlayer.m_146909_());
        m_20334_(serverPlayer.m_20184_().f_82479_, serverPlayer.m_20184_().f_82480_, serverPlayer.m_20184_().f_82481_);
        f_19797_ = serverPlayer.f_19797_;
        // Shares the server player's inventory object, so client-side changes reach the server at
        // once; in Minecraft the client keeps its own inventory, synced by packets.
        inventory = serverPlayer.m_150109_();
        m_20260_(serverPlayer.m_6047_());
        setCreative(serverPlayer.m_7500_());
        setSpectator(serverPlayer.m_5833_());
        m_21153_(serverPlayer.m_21223_());
    }
}

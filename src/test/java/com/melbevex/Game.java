package com.melbevex;

import com.melbevex.config.DetectiveConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.standin.Host;

/**
 * The mod loaded once through the stand-in host, and one shared server. The mod's dimension
 * builders remember what they built in static sets, so the tests share one server rather than
 * starting a new one each.
 */
public final class Game {
    /**
     * One server for every test. The builders keep what they built across tests, so a fresh server
     * per test would not start clean.
     */
    public static final MinecraftServer SERVER;

    static {
        // The mod must be loaded before any server exists, or its registers are empty.
        Host.loadMod();
        SERVER = new MinecraftServer();
    }

    private Game() {
    }

    /**
     * Empties every level of entities, sounds and particles, resets the config to its defaults,
     * then joins a new player at the overworld's shared spawn.
     */
    public static ServerPlayer freshPlayer() {
        // Entities are discarded, then the lists cleared, so nothing from an earlier test ticks,
        // sounds or is counted.
        for (ServerLevel level : SERVER.getAllLevels()) {
            level.getEntities().forEach(Entity::m_146870_);
            level.getEntities().clear();
            level.sounds.clear();
            level.particles.clear();
        }
        // These are the defaults the client tests expect back after full cycles.
        DetectiveConfig.DEV_MODE.set(false);
        DetectiveConfig.ENABLE_AMBIENT_SPAWNING.set(true);
        DetectiveConfig.SPAWN_INTERVAL_MINUTES.set(20);
        DetectiveConfig.FAKE_SOUND_INTERVAL_MINUTES.set(10);
        // Every new player joins at the shared spawn, 0.5 64 0.5.
        return SERVER.join("Tester");
    }

    /** The player's PlayerPersisted tag. */
    public static CompoundTag persisted(ServerPlayer player) {
        return player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
    }

    public static void tick(int ticks) {
        // Ticks run one at a time, so timers see every value on the way down.
        for (int i = 0; i < ticks; i++) SERVER.tick();
    }
}

// Stand-in host's start: loads the mod, starts the server, joins one player, then reads standard input: a line
// that begins with "/" is a command typed by the player, "tick N" advances N ticks. After each line it prints the
// player's dimension, position and health, and the sounds that came of it (the mod's log lines print as they come).
// At the end of the input it stops the server.
package net.minecraftforge.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class Start {
    private static final Map<Level, Integer> soundsSeen = new HashMap<>();

    private Start() {
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        Host.loadMod();
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.join("Player");
        System.out.println("> joined with " + player.m_150109_().items.stream().filter(s -> !s.isEmpty()).toList());
        report(server, player);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            if (line.startsWith("/")) {
                try {
                    server.runCommand(player, line);
                } catch (CommandSyntaxException e) {
                    System.out.println("error: " + e.getMessage());
                }
            } else if (line.matches("tick \\d+")) {
                for (int i = Integer.parseInt(line.substring(5)); i > 0; i--) server.tick();
            } else {
                System.out.println("error: expected /command or tick N");
            }
            report(server, player);
        }
        server.stop();
    }

    private static void report(MinecraftServer server, ServerPlayer player) {
        System.out.printf("player in %s at %.2f %.2f %.2f, health %.1f%n", player.m_9236_().m_46472_().m_135782_(),
                player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_21223_());
        for (ServerLevel level : server.getAllLevels()) {
            int seen = soundsSeen.getOrDefault(level, 0);
            for (Level.Sound sound : level.sounds.subList(seen, level.sounds.size())) {
                System.out.printf("sound %s in %s at %.1f %.1f %.1f%n", sound.sound(), level.m_46472_().m_135782_(), sound.x(), sound.y(), sound.z());
            }
            soundsSeen.put(level, level.sounds.size());
        }
    }
}

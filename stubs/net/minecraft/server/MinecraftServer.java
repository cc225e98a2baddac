// Stand-in for Minecraft 1.20.1: the integrated server: the overworld (flat, grass on top at y 63) and one flat
// level per data/<ns>/dimension/<name>.json on the classpath, the commands, the players, the tick and the stop.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    public MinecraftServer() {
        List<BlockState> overworld = new ArrayList<>();
        overworld.add(Blocks.f_50752_.m_49966_());
        overworld.addAll(Collections.nCopies(123, Blocks.STONE.m_49966_()));
        overworld.addAll(Collections.nCopies(3, Blocks.f_50493_.m_49966_()));
        overworld.add(Blocks.GRASS_BLOCK.m_49966_());
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, new DimensionType(-64, 384), overworld,
                Biome.holder(new ResourceLocation("minecraft", "plains"))));
        for (Path file : dataFiles("dimension")) loadDimension(file);
        // Minecraft posts RegisterCommandsEvent whenever commands are rebuilt, as on a data pack
        // reload; here it is posted only once.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    /** Every data/<ns>/<folder>/*.json file in the classpath's folders. */
    private static List<Path> dataFiles(String folder) {
        List<Path> files = new ArrayList<>();
        try {
            Enumeration<URL> roots = MinecraftServer.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                // Unlike Minecraft's data packs, jar roots are skipped, and files in subfolders of
                // the folder are missed.
                if (!root.getProtocol().equals("file")) continue;
                try (Stream<Path> walk = Files.walk(Path.of(root.toURI()), 3)) {
                    walk.filter(p -> p.getParent().getFileName().toString().equals(folder) && p.toString().endsWith(".json")).forEach(files::add);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return files;
    }

    private void loadDimension(Path file) {
        String namespace = file.getParent().getParent().getFileName().toString();
        String name = file.getFileName().toString().replace(".json", "");
        JsonObject dimension = readJson(file);
        ResourceLocation typeId = new ResourceLocation(dimension.get("type").getAsString());
        // Built-in types such as minecraft:overworld fail here; the type must be a JSON file under
        // this same data root.
        JsonObject type = readJson(file.getParent().getParent().getParent().resolve(typeId.getNamespace()).resolve("dimension_type").resolve(typeId.m_135815_() + ".json"));
        JsonObject settings = dimension.getAsJsonObject("generator").getAsJsonObject("settings");
        List<BlockState> layers = new ArrayList<>();
        for (JsonElement layer : settings.getAsJsonArray("layers")) {
            ResourceLocation blockId = new ResourceLocation(layer.getAsJsonObject().get("block").getAsString());
            Block block = Blocks.byName(blockId);
            if (block == null) throw new IllegalArgumentException("Unknown block " + blockId + " in " + file);
            layers.addAll(Collections.nCopies(layer.getAsJsonObject().get("height").getAsInt(), block.m_49966_()));
        }
        ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(namespace, name));
        levels.put(key, new ServerLevel(this, key, new DimensionType(type.get("min_y").getAsInt(), type.get("height").getAsInt()),
                layers, Biome.holder(new ResourceLocation(settings.get("biome").getAsString()))));
    }

    private static JsonObject readJson(Path file) {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel overworld() {
        return levels.get(Level.f_46428_);
    }

    public Collection<ServerLevel> getAllLevels() {
        return levels.values();
    }

    /** A player joins at the shared spawn; it posts PlayerLoggedInEvent, and the client follows the player. */
    public ServerPlayer join(String name) {
        ServerLevel level = overworld();
        ServerPlayer player = new ServerPlayer(this, level, name);
        // Minecraft loads saved player data or may scatter new players within the spawnRadius
        // rule; here each player joins at the spawn block's centre.
        player.m_7678_(level.m_220360_().m_123341_() + 0.5, level.m_220360_().m_123342_(), level.m_220360_().m_123343_() + 0.5, 0, 0);
        level.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(player);
        return player;
    }

    /** Runs a line typed by the player, with or without its leading slash. */
    public int runCommand(ServerPlayer player, String line) throws CommandSyntaxException {
        // No Forge CommandEvent is posted, and syntax errors reach the caller instead of the
        // player's chat.
        return commands.execute(line.startsWith("/") ? line.substring(1) : line, player.createCommandSourceStack());
    }

    /** One server tick: every level ticks, then the client's player follows its server player. */
    public void tick() {
        for (ServerLevel level : levels.values()) level.tick();
        LocalPlayer localPlayer = Minecraft.m_91087_().f_91074_;
        if (localPlayer != null) localPlayer.follow();
    }

    /** Stops the server, which posts ServerStoppedEvent. */
    public void stop() {
        // Nothing is saved and no ServerStoppingEvent comes first, as it does in Minecraft with
        // Forge; only ServerStoppedEvent is posted.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
    }
}

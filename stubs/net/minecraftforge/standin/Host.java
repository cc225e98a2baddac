// Stand-in host (Forge 47 loader and the game's player input): loads the mod once per JVM as Forge's loader
// does, and does the host's part of a player's input: right-clicks and hits.
package net.minecraftforge.standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    private static String modId;

    private Host() {
    }

    /**
     * Finds the mod by META-INF/mods.toml's modId and its @Mod class, constructs it, registers its
     * @Mod.EventBusSubscriber classes, then fires the registry events, the attribute creation, the config load,
     * the client setup and the renderers' registration, in that order. Runs once per JVM.
     */
    public static synchronized String loadMod() {
        if (modId != null) return modId;
        try {
            URL toml = Host.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
            Matcher match = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes()));
            if (!match.find()) throw new IllegalStateException("No modId in " + toml);
            String id = match.group(1);
            List<Class<?>> classes = classesUnder(Path.of(toml.toURI()).getParent().getParent());
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(id))
                    .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + id + "\") class"));
            modClass.getConstructor().newInstance();
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber == null || !subscriber.modid().equals(id)) continue;
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
            // Forge also fires FMLCommonSetupEvent, which this sequence never posts.
            for (IForgeRegistry<?> registry : ForgeRegistries.all()) modBus.post(new RegisterEvent(registry));
            modBus.post(new EntityAttributeCreationEvent());
            for (ModConfig config : ModLoadingContext.get().getConfigs()) config.spec().load(config.fileFor(id));
            modBus.post(new FMLClientSetupEvent());
            Minecraft.m_91087_().loadRenderers(modBus);
            modId = id;
            return id;
        } catch (ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot load the mod", e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<Class<?>> classesUnder(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path file : walk.filter(p -> p.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name, false, Host.class.getClassLoader()));
            }
        }
        return classes;
    }

    /** A right-click with the item in the hand, on the player's side (server or client). */
    public static InteractionResultHolder<ItemStack> useItem(Player player, InteractionHand hand) {
        return player.m_21120_(hand).getItem().m_7203_(player.m_9236_(), player, hand);
    }

    /** A right-click on the block at the position, with the main hand. */
    public static InteractionResult useBlock(Player player, BlockPos pos) {
        BlockState state = player.m_9236_().m_8055_(pos);
        // The hit is always the top face's centre, facing up, wherever the player looks, unlike
        // the game's ray trace.
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos);
        return state.m_60734_().m_6227_(state, player.m_9236_(), pos, player, InteractionHand.MAIN_HAND, hit);
    }

    /** The player hits the entity for its ATTACK_DAMAGE; true when the hit landed. */
    public static boolean attack(Player player, Entity target) {
        // Damage is the bare attribute value, with no cooldown, critical hit, enchantment or
        // knockback as in the game's own attack.
        player.m_6674_(InteractionHand.MAIN_HAND);
        return target.m_6469_(player.m_269291_().playerAttack(player), (float) player.getAttributeValue(Attributes.f_22281_));
    }
}

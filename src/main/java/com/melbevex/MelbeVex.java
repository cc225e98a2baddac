package com.melbevex;

import com.melbevex.block.ModBlocks;
import com.melbevex.config.DetectiveConfig;
import com.melbevex.entity.ModEntities;
import com.melbevex.item.ModCreativeTabs;
import com.melbevex.item.ModItems;
import com.melbevex.sound.ModSounds;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class the host starts. Every register is attached to the mod event bus here, and the config
 * is registered as COMMON so its values can be read.
 */
@Mod("beyond_the_blur")
public class MelbeVex {
    public static final Logger LOGGER = LoggerFactory.getLogger("beyond_the_blur");

    public MelbeVex() {
        // Each register must be attached to this bus here in the constructor, or its entries are
        // never added.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModEntities.ENTITIES.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        // Sounds attach through their own method rather than a public register field.
        ModSounds.register(modEventBus);

        // As COMMON, the values land in config/beyond_the_blur-common.toml, the file the client
        // tests read back.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DetectiveConfig.SPEC);
    }
}

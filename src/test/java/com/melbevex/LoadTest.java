/*
 * Checks that registration produced the expected items, block, living entity types, sounds and
 * creative tab, and that the common config loads its defaults and writes them to disk. The first
 * test pairs each registry object with its expected value in a map and asserts per entry, passing
 * the registry id as the failure message so a failing entry names itself. The second test points
 * the config spec at a file in a temporary directory and, in a finally block, back at the usual
 * config path, so later tests see the normal file.
 */
package com.melbevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melbevex.block.BlackBlock;
import com.melbevex.block.ModBlocks;
import com.melbevex.config.DetectiveConfig;
import com.melbevex.entity.BlightedTimberEntity;
import com.melbevex.entity.BlindStalkerEntity;
import com.melbevex.entity.BrokenEntity;
import com.melbevex.entity.CrawlerEntity;
import com.melbevex.entity.CrossbearerEntity;
import com.melbevex.entity.DecoyEntity;
import com.melbevex.entity.FalseTimberStalkerEntity;
import com.melbevex.entity.GridstalkerEntity;
import com.melbevex.entity.HeadlessEntity;
import com.melbevex.entity.MimicEntity;
import com.melbevex.entity.MissingEntity;
import com.melbevex.entity.ModEntities;
import com.melbevex.entity.PuppetEntity;
import com.melbevex.entity.ShadowSilhouetteEntity;
import com.melbevex.entity.TheFracturedEntity;
import com.melbevex.entity.TimberStalkerEntity;
import com.melbevex.item.ModCreativeTabs;
import com.melbevex.item.ModItems;
import com.melbevex.sound.ModSounds;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {

    @Test
    void theHostLoadsEveryRegistryAndTheRenderers() {
        // Only the level is kept; each entity type below is built in it, without being added to
        // the world.
        ServerLevel level = Game.freshPlayer().m_284548_();

        // Gives the expected maximum stack sizes: 1 for each tool and the torn note, 16 for the
        // evidence bag, and 64 for the block item. Map.of gives no iteration order, which is why
        // each failure carries the item's id.
        Map<RegistryObject<Item>, Integer> stackSizes = Map.of(ModItems.MAGNIFYING_GLASS, 1, ModItems.DETECTIVE_NOTEBOOK, 1,
                ModItems.DETECTIVE_LANTERN, 1, ModItems.STATIC_RADIO, 1, ModItems.EVIDENCE_BAG, 16, ModItems.TORN_NOTE, 1,
                ModItems.BLACK_BLOCK, 64);
        stackSizes.forEach((item, size) -> assertEquals(size, item.get().getMaxStackSize(), item.getId().toString()));
        assertTrue(ModBlocks.BLACK_BLOCK.get() instanceof BlackBlock);
        // The block item must wrap the same instance that the block registry returns for
        // beyond_the_blur:black_block, not an equal copy.
        assertSame(ModBlocks.BLACK_BLOCK.get(), ((BlockItem) ModItems.BLACK_BLOCK.get()).getBlock());
        assertSame(ModBlocks.BLACK_BLOCK.get(), ForgeRegistries.BLOCKS.getValue(new ResourceLocation("beyond_the_blur", "black_block")));

        // Pairs each of the fifteen living entity types with its class's static attribute factory.
        // Map.ofEntries is used because Map.of takes at most ten pairs.
        Map<RegistryObject<? extends EntityType<? extends LivingEntity>>, Supplier<AttributeSupplier.Builder>> types = Map.ofEntries(
                Map.entry(ModEntities.SHADOW_SILHOUETTE, ShadowSilhouetteEntity::createAttributes),
                Map.entry(ModEntities.BLIND_STALKER, BlindStalkerEntity::createAttributes),
                Map.entry(ModEntities.BROKEN, BrokenEntity::createAttributes),
                Map.entry(ModEntities.THREADED_PUPPET, PuppetEntity::createAttributes),
                Map.entry(ModEntities.THE_MISSING, MissingEntity::createAttributes),
                Map.entry(ModEntities.THE_FRACTURED, TheFracturedEntity::createAttributes),
                Map.entry(ModEntities.CRAWLER, CrawlerEntity::createAttributes),
                Map.entry(ModEntities.THE_MIMIC, MimicEntity::createAttributes),
                Map.entry(ModEntities.GRIDSTALKER, GridstalkerEntity::createAttributes),
                Map.entry(ModEntities.BLIGHTED_TIMBER, BlightedTimberEntity::createAttributes),
                Map.entry(ModEntities.CROSSBEARER, CrossbearerEntity::createAttributes),
                Map.entry(ModEntities.THE_TIMBER_STALKER, TimberStalkerEntity::createAttributes),
                Map.entry(ModEntities.FALSE_TIMBER_STALKER, FalseTimberStalkerEntity::createAttributes),
                Map.entry(ModEntities.THE_DECOY, DecoyEntity::createAttributes),
                Map.entry(ModEntities.THE_HEADLESS, HeadlessEntity::createAttributes));
        types.forEach((type, attributes) -> {
            LivingEntity entity = type.get().m_20615_(level);
            assertNotNull(entity, type.getId().toString());
            // Builds a fresh attribute set from the factory and compares two of its values with
            // the entity's own. This catches a type registered with attributes other than the ones
            // its class declares.
            assertEquals(attributes.get().m_22265_().createInstances().get(Attributes.f_22276_).getValue(), entity.m_21233_(), type.getId().toString());
            assertEquals(attributes.get().m_22265_().createInstances().get(Attributes.f_22279_).getValue(),
                    entity.m_21051_(Attributes.f_22279_).getValue(), type.getId().toString());
            // On a fresh entity these two readings must match, in the same order as the checks
            // used by MobRulesTest.
            assertEquals(entity.m_21233_(), entity.m_21223_());
            // Every type needs a client renderer, or it could not be drawn when it spawns.
            assertNotNull(Minecraft.m_91087_().getEntityRenderer(entity), type.getId().toString());
        });

        assertEquals(new ResourceLocation("beyond_the_blur", "no_one_here"), ModSounds.RADIO_NO_ONE_HERE.get().location());
        assertEquals(new ResourceLocation("beyond_the_blur", "some_one_is_here"), ModSounds.RADIO_SOMEONE_IS_HERE.get().location());

        // The tab lists exactly six items in this order; the black block item is registered but
        // not shown in the tab.
        List<Item> tabItems = ModCreativeTabs.BEYOND_THE_BLUR_TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList();
        assertEquals(List.of(ModItems.MAGNIFYING_GLASS.get(), ModItems.DETECTIVE_NOTEBOOK.get(), ModItems.DETECTIVE_LANTERN.get(),
                ModItems.STATIC_RADIO.get(), ModItems.EVIDENCE_BAG.get(), ModItems.TORN_NOTE.get()), tabItems);
        assertEquals("Beyond the Blur", ModCreativeTabs.BEYOND_THE_BLUR_TAB.get().getDisplayName().getString());
        // The tab's icon must be the radio item itself, compared by identity.
        assertSame(ModItems.STATIC_RADIO.get(), ModCreativeTabs.BEYOND_THE_BLUR_TAB.get().getIconItem().getItem());

    }

    @Test
    void theConfigLoadsItsDefaultsAndWritesThemOut(@TempDir Path dir) throws Exception {
        Game.freshPlayer();
        // This file does not exist beforehand, so the load below starts from defaults.
        Path file = dir.resolve("beyond_the_blur-common.toml");
        try {
            DetectiveConfig.SPEC.load(file);
            assertEquals(false, DetectiveConfig.DEV_MODE.get());
            assertEquals(true, DetectiveConfig.ENABLE_AMBIENT_SPAWNING.get());
            assertEquals(20, DetectiveConfig.SPAWN_INTERVAL_MINUTES.get());
            assertEquals(10, DetectiveConfig.FAKE_SOUND_INTERVAL_MINUTES.get());
            // After the load, the file on disk contains the default interval, so loading a missing
            // file writes the defaults out.
            assertTrue(Files.readString(file).contains("spawnIntervalMinutes = 20"));
        } finally {
            // Runs even when an assertion fails, so the shared spec never keeps pointing into the
            // temporary directory, which JUnit deletes after the test.
            DetectiveConfig.SPEC.load(Path.of("config", "beyond_the_blur-common.toml"));
        }
    }
}

/*
 * Declares the mod's item register and seven items in the "beyond_the_blur" namespace. Each entry
 * is a supplier, so the item object is created only when the register fires, not when this class
 * loads. Four entries use the mod's own Item subclasses, two are plain Item, and one is a
 * BlockItem. The BlockItem's supplier can call ModBlocks.BLACK_BLOCK.get() because Forge registers
 * blocks before items.
 */
package com.melbevex.item;

import com.melbevex.block.ModBlocks;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = 
            DeferredRegister.create(ForgeRegistries.ITEMS, "beyond_the_blur");

    public static final RegistryObject<Item> MAGNIFYING_GLASS = ITEMS.register("magnifying_glass", 
            () -> new MagnifyingGlassItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> DETECTIVE_NOTEBOOK = ITEMS.register("detective_notebook", 
            () -> new NotebookItem(new Item.Properties().m_41487_(1)));

    /**
     * LanternItem compares held stacks against this entry, so its held check depends on this
     * registration.
     */
    public static final RegistryObject<Item> DETECTIVE_LANTERN = ITEMS.register("detective_lantern", 
            () -> new LanternItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> STATIC_RADIO = ITEMS.register("static_radio", 
            () -> new RadioItem(new Item.Properties().m_41487_(1)));

    /**
     * The only entry given 16 here; every other non-block item is given 1.
     */
    public static final RegistryObject<Item> EVIDENCE_BAG = ITEMS.register("evidence_bag", 
            () -> new Item(new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> TORN_NOTE = ITEMS.register("torn_note", 
            () -> new Item(new Item.Properties().m_41487_(1)));

    /**
     * get() runs inside the supplier, at item registration time, when the block is already
     * registered.
     */
    public static final RegistryObject<Item> BLACK_BLOCK = ITEMS.register("black_block", 
            () -> new BlockItem(ModBlocks.BLACK_BLOCK.get(), new Item.Properties()));
}

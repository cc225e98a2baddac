package com.melbevex.item;

import net.minecraft.world.item.Item;

/**
 * The Magnifying Glass. It has no behaviour of its own yet; it is a plain item.
 */
public class MagnifyingGlassItem extends Item {
    public MagnifyingGlassItem(Properties properties) {
        super(properties);
    }
}

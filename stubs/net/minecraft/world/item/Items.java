// Stand-in for Minecraft 1.20.1: the vanilla items the mod names.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42615_ = new Item(new Item.Properties().m_41487_(16));
}

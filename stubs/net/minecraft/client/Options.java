// Stand-in for Minecraft 1.20.1 (client): the game options the mod reads.
package net.minecraft.client;

public class Options {

    /** hideGui: the HUD is hidden (F1). */
    public boolean f_92062_;
}

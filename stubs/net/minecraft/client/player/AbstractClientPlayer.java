// Stand-in for Minecraft 1.20.1 (client): a player as the client sees it, with its skin.
package net.minecraft.client.player;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(Level level, String name) {
        super(level, name);
    }

    /**
     * This is built from the name, not from a downloaded skin.
     */
    public ResourceLocation m_108560_() {
        return new ResourceLocation("minecraft", "skins/" + m_7755_().getString().toLowerCase());
    }
}

// Stand-in for Minecraft 1.20.1 (client): the game menu, a plain screen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {

    /**
     * This adds no buttons, unlike Minecraft's game menu.
     */
    public PauseScreen() {
        super(Component.m_237113_("Game Menu"));
    }
}

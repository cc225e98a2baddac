// Stand-in for Minecraft 1.20.1 (client): the title screen, a plain screen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {

    /**
     * This adds no buttons, unlike Minecraft's title screen.
     */
    public TitleScreen() {
        super(Component.m_237113_("Title Screen"));
    }
}

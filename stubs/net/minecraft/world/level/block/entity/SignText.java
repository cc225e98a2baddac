// Stand-in for Minecraft 1.20.1: the four lines of one side of a sign; setting a line gives a new SignText.
package net.minecraft.world.level.block.entity;

import net.minecraft.network.chat.Component;

/**
 * Minecraft's sign text also keeps a colour and a glow flag.
 */
public class SignText {
    private final Component[] messages;

    public SignText() {
        this(new Component[] {Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_("")});
    }

    private SignText(Component[] messages) {
        this.messages = messages;
    }

    public SignText m_276913_(int line, Component message) {
        Component[] copy = messages.clone();
        copy[line] = message;
        return new SignText(copy);
    }

    public Component getMessage(int line) {
        return messages[line];
    }
}

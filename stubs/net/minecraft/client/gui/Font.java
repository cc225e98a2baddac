// Stand-in for Minecraft 1.20.1 (client): a font where every character is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {

    /** width: the text's width in pixels. */
    public int m_92895_(String text) {
        // Every character counts 6 here; Minecraft measures each glyph.
        return 6 * text.length();
    }
}

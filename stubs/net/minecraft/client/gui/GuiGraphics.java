// Stand-in for Minecraft 1.20.1 (client): draws nothing, but keeps what was drawn in a list.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {

    /** One thing drawn: a text or a filled rectangle. */
    public sealed interface Drawn permits Text, Fill {
    }

    /** A text drawn with its left edge at x. */
    public record Text(String text, int x, int y, int color) implements Drawn {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) implements Drawn {
    }

    /** Everything drawn, in order. */
    public final List<Drawn> drawn = new ArrayList<>();

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int centreX, int y, int color) {
        String string = text.getString();
        drawn.add(new Text(string, centreX - font.m_92895_(string) / 2, y, color));
    }

    /** drawString: returns the x where the text ends. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        // The shadow flag is ignored here; Minecraft draws the shadow when it is set.
        drawn.add(new Text(text, x, y, color));
        return x + font.m_92895_(text);
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Fill(x1, y1, x2, y2, color));
    }
}

// Stand-in for Forge 47 (client): posted on the Forge bus about an open screen.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public abstract class ScreenEvent extends Event {

    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public abstract static class Init extends ScreenEvent {

        protected Init(Screen screen) {
            super(screen);
        }

        /** After the screen's init added its own widgets. */
        public static class Post extends Init {

            public Post(Screen screen) {
                super(screen);
            }

            /** Adds a widget to the screen. */
            public void addListener(AbstractWidget widget) {
                getScreen().m_142416_(widget);
            }
        }
    }
}

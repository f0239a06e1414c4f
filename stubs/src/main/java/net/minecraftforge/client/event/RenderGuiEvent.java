// Stand-in for Forge's RenderGuiEvent: the HUD being drawn for a window (Pre, before it is drawn).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiEvent extends Event {
    private final Window window;

    public RenderGuiEvent(Window window) {
        this.window = window;
    }

    public Window getWindow() {
        return window;
    }

    @Cancelable
    public static class Pre extends RenderGuiEvent {
        public Pre(Window window) {
            super(window);
        }
    }
}

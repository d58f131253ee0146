// Stand-in for Forge's ScreenEvent (not the real class): events about the open screen; Render.Post after it is drawn.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
	/**
	 * The screen and the mouse position are stored but have no getters in this stub, unlike Forge,
	 * which offers getScreen, getMouseX and getMouseY.
	 */
	private final Screen screen;

	public ScreenEvent(Screen screen) { this.screen = screen; }

	public static class Render extends ScreenEvent {
		private final GuiGraphics guiGraphics;
		private final int mouseX;
		private final int mouseY;
		private final float partialTick;

		public Render(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
			super(screen);
			this.guiGraphics = guiGraphics;
			this.mouseX = mouseX;
			this.mouseY = mouseY;
			this.partialTick = partialTick;
		}

		public GuiGraphics getGuiGraphics() { return guiGraphics; }
		public float getPartialTick() { return partialTick; }

		public static class Post extends Render {
			public Post(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
				super(screen, guiGraphics, mouseX, mouseY, partialTick);
			}
		}
	}
}

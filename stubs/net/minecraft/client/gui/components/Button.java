// Stand-in for Minecraft's Button (not the real class): a labelled rectangle with visible/active flags that runs its action when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
	private final Component message;
	private final OnPress onPress;
	private final int x, y, width, height;
	/** visible */
	public boolean f_93624_ = true;
	/** active */
	public boolean f_93623_ = true;

	protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
		this.onPress = onPress;
	}

	/** builder */
	public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

	public Component message() { return message; }

	public boolean contains(double mouseX, double mouseY) { return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }

	/** Runs the action if the button is visible and active; answers whether it ran. */
	public boolean press() {
		if (!f_93624_ || !f_93623_) return false;
		onPress.m_93750_(this);
		return true;
	}

	/** Draws its label when visible. */
	public void render(GuiGraphics graphics, Font font) {
		if (f_93624_) graphics.m_280653_(font, message, x + width / 2, y + (height - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
	}

	@Override
	public String toString() { return "Button[" + message.getString() + (f_93624_ ? "" : ", hidden") + (f_93623_ ? "" : ", inactive") + "]"; }

	@FunctionalInterface
	public interface OnPress {
		/** onPress */
		void m_93750_(Button button);
	}

	public static class Builder {
		private final Component message;
		private final OnPress onPress;
		private int x, y, width = 150, height = 20;

		private Builder(Component message, OnPress onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		/** bounds */
		public Builder m_252987_(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		/** build */
		public Button m_253136_() { return new Button(x, y, width, height, message, onPress); }
	}
}

// Stand-in for Minecraft's Screen (not the real class): a titled screen with buttons; init lays it out, render draws nothing, input presses buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
	/** title */
	protected final Component f_96539_;
	/** minecraft */
	protected Minecraft f_96541_;
	/** font */
	protected Font f_96547_;
	/** width, height */
	public int f_96543_;
	public int f_96544_;
	private final List<Button> widgets = new ArrayList<>();

	protected Screen(Component title) { this.f_96539_ = title; }

	/** Lays the screen out for a size: keeps minecraft, font and size, drops old buttons, runs init (m_7856_). */
	public void init(Minecraft minecraft, int width, int height) {
		this.f_96541_ = minecraft;
		this.f_96547_ = minecraft.f_91062_;
		this.f_96543_ = width;
		this.f_96544_ = height;
		widgets.clear();
		m_7856_();
	}

	/** init */
	protected void m_7856_() {}

	/** addRenderableWidget */
	protected <T extends Button> T m_142416_(T widget) {
		widgets.add(widget);
		return widget;
	}

	public Component title() { return f_96539_; }

	public List<Button> widgets() { return Collections.unmodifiableList(widgets); }

	/** render: draws the buttons */
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		for (Button widget : widgets) widget.render(graphics, f_96547_);
	}

	/** renderBackground */
	public void m_280273_(GuiGraphics graphics) { graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

	/** onClose */
	public void m_7379_() { f_96541_.m_91152_(null); }

	/** isPauseScreen */
	public boolean m_7043_() { return true; }

	/** shouldCloseOnEsc */
	public boolean m_6913_() { return true; }

	/** keyPressed: Escape (256) closes the screen when it allows it */
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (keyCode == 256 && m_6913_()) {
			m_7379_();
			return true;
		}
		return false;
	}

	/** mouseClicked: the left button presses the button under the mouse */
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (button != 0) return false;
		for (Button widget : new ArrayList<>(widgets))
			if (widget.f_93624_ && widget.contains(mouseX, mouseY) && widget.press()) return true;
		return false;
	}

	/** mouseDragged, mouseReleased, mouseScrolled */
	public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }
	public boolean m_6348_(double mouseX, double mouseY, int button) { return false; }
	public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }
}

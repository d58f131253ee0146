// Stand-in for Minecraft's GuiGraphics (not the real class): 2D drawing that draws nothing; the texts drawn are kept so a run can show them.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
	private final PoseStack pose = new PoseStack();
	private final List<String> texts = new ArrayList<>();

	/** pose */
	public PoseStack m_280168_() { return pose; }

	/** flush */
	public void m_280262_() {}

	/** fill */
	public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {}

	/** renderOutline */
	public void m_280637_(int x, int y, int width, int height, int color) {}

	/** blit (part of a texture) */
	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}

	/** enableScissor / disableScissor */
	public void m_280588_(int minX, int minY, int maxX, int maxY) {}
	public void m_280618_() {}

	/** renderItem / renderItemDecorations */
	public void m_280480_(ItemStack stack, int x, int y) {}
	public void m_280370_(Font font, ItemStack stack, int x, int y) {}

	/** drawString; returns the x after the text */
	public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
		texts.add(text);
		// Ignores dropShadow; the real drawString returns one more x when the shadow is drawn.
		return x + font.width(text);
	}

	public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
		return m_280056_(font, text.getString(), x, y, color, dropShadow);
	}

	/** drawCenteredString */
	public void m_280653_(Font font, Component text, int centerX, int y, int color) { texts.add(text.getString()); }

	public void m_280364_(Font font, FormattedCharSequence text, int centerX, int y, int color) { texts.add(text.text()); }

	/** renderTooltip */
	public void m_280557_(Font font, Component text, int mouseX, int mouseY) { texts.add(text.getString()); }

	/** Every text drawn so far, in order. */
	public List<String> texts() { return Collections.unmodifiableList(texts); }
}

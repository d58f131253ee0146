// Stand-in for Minecraft's GameRenderer (not the real class): keeps the loaded full-screen post effect.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class GameRenderer {
	private final Minecraft minecraft;
	private PostChain postEffect;

	public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

	/** currentEffect */
	public PostChain m_109149_() { return postEffect; }

	/** loadEffect */
	public void m_109128_(ResourceLocation location) {
		m_109086_();
		try {
			postEffect = new PostChain(minecraft.m_91097_(), minecraft.m_91098_(), minecraft.m_91385_(), location);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** shutdownEffect */
	public void m_109086_() {
		if (postEffect != null) postEffect.close();
		postEffect = null;
	}
}

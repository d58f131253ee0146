// Stand-in for Minecraft's PostChain (not the real class): a post-processing effect named by its file; keeps its size, processing draws nothing.
package net.minecraft.client.renderer;

import java.io.IOException;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class PostChain implements AutoCloseable {
	private final ResourceLocation location;
	private final RenderTarget target;
	private int width;
	private int height;
	private boolean closed;

	public PostChain(TextureManager textureManager, ResourceManager resourceManager, RenderTarget target, ResourceLocation location) throws IOException {
		this.location = location;
		this.target = target;
		this.width = target.f_83915_;
		this.height = target.f_83916_;
	}

	/** getName */
	public String m_110022_() { return location.toString(); }

	/** resize */
	public void m_110025_(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** process */
	public void m_110023_(float partialTick) {}

	@Override
	public void close() { closed = true; }

	public int width() { return width; }
	public int height() { return height; }
}

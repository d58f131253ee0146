// Stand-in for Minecraft's PostChain (not the real class): a post-processing effect read from assets/<namespace>/<path> on the class path (IOException when missing or without passes); keeps its size, processing draws nothing.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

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
		// Reads the effect straight from the class path and checks only for a passes array,
		// ignoring the texture and resource managers, unlike Minecraft, which loads it through the
		// resource manager and builds its passes and targets.
		try (InputStream in = PostChain.class.getClassLoader().getResourceAsStream("assets/" + location.m_135827_() + "/" + location.m_135815_())) {
			if (in == null) throw new IOException("No post effect file " + location);
			JsonElement passes = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get("passes");
			if (passes == null || !passes.isJsonArray()) throw new IOException("Post effect " + location + " has no passes");
		}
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

	/**
	 * Closing here only sets a flag, while Minecraft's PostChain frees its passes and render
	 * targets.
	 */
	@Override
	public void close() { closed = true; }

	public int width() { return width; }
	public int height() { return height; }
}

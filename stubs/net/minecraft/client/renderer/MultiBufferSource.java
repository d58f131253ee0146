// Stand-in for Minecraft's MultiBufferSource (not the real class): where renderers would put vertices; holds nothing.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}

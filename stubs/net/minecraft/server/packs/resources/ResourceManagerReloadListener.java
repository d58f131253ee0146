// Stand-in for Minecraft's ResourceManagerReloadListener (not the real class): called when resources reload.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener {
	void m_6213_(ResourceManager manager);
}

// Stand-in for Forge's NamedGuiOverlay (not the real class): a HUD layer known by its id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public final class NamedGuiOverlay {
	private final ResourceLocation id;

	public NamedGuiOverlay(ResourceLocation id) { this.id = id; }

	public ResourceLocation id() { return id; }

	@Override
	public String toString() { return id.toString(); }
}

// Stand-in for Forge's VanillaGuiOverlay (not the real class): the vanilla HUD layers the mod draws after.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
	CROSSHAIR("crosshair"), HOTBAR("hotbar"), FOOD_LEVEL("food_level");

	private final NamedGuiOverlay type;

	VanillaGuiOverlay(String id) { this.type = new NamedGuiOverlay(ResourceLocation.fromNamespaceAndPath("minecraft", id)); }

	public NamedGuiOverlay type() { return type; }
}

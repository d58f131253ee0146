// Stand-in for Forge's IClientItemExtensions (not the real class): client-side item hooks; only the custom renderer.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
	/** The item's own renderer; null means the default one. */
	default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}

// Stand-in for Forge's IForgeRegistry (not the real interface): id lookups over one registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
	ResourceKey<Registry<V>> getRegistryKey();

	/** The id the value is registered under, or null. */
	ResourceLocation getKey(V value);
}

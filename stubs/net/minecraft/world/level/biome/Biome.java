// Stand-in for Minecraft's Biome (not the real class): biomes are only named; the codec turns a biome id into its (one per id) holder.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Biome {
	private static final ResourceKey<Registry<Biome>> REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "worldgen/biome"));
	private static final Map<ResourceLocation, Holder<Biome>> HOLDERS = new ConcurrentHashMap<>();

	// CODEC: a biome id such as "uniksbackrooms:backrooms"
	public static final Codec<Holder<Biome>> f_47431_ = json -> HOLDERS.computeIfAbsent(ResourceLocation.m_135820_(json.getAsString()),
		id -> Holder.of(ResourceKey.m_135785_(REGISTRY, id), new Biome()));
}

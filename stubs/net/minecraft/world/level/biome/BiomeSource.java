// Stand-in for Minecraft's BiomeSource (not the real class): where a generator's biomes come from.
package net.minecraft.world.level.biome;

public abstract class BiomeSource {}

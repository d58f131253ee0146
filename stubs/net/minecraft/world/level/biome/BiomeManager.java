// Stand-in for Minecraft's BiomeManager (not the real class): handed to carvers, which the stand-in does not run.
package net.minecraft.world.level.biome;

public class BiomeManager {}

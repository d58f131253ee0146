// Stand-in for Minecraft's GenerationStep (not the real class): the carving step a generator is handed.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
	public enum Carving { AIR, LIQUID }
}

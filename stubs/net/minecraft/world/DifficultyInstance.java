// Stand-in for Minecraft's DifficultyInstance (not the real class): the difficulty at a place, handed to finalizeSpawn.
package net.minecraft.world;

public class DifficultyInstance {
	private final Difficulty difficulty;

	public DifficultyInstance(Difficulty difficulty) { this.difficulty = difficulty; }
}

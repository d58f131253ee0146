// Stand-in for Minecraft's Abilities (not the real class): the game-mode flags the mod reads.
package net.minecraft.world.entity.player;

public class Abilities {
	/** invulnerable */
	public boolean f_35934_;
	/** instabuild (creative) */
	public boolean f_35937_;
}

// Stand-in for Minecraft's Input (not the real class): the client player's movement keys this tick.
package net.minecraft.client.player;

public class Input {
	/** jumping */
	public boolean f_108572_;
}

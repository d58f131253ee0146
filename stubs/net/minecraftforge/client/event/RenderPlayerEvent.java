// Stand-in for Forge's RenderPlayerEvent (not the real class): posted before a player is drawn; cancelling Pre hides the player.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class RenderPlayerEvent extends PlayerEvent {
	public RenderPlayerEvent(Player player) { super(player); }

	public static class Pre extends RenderPlayerEvent {
		public Pre(Player player) { super(player); }

		@Override
		public boolean isCancelable() { return true; }
	}
}

// Stand-in for Forge's AttackEntityEvent (not the real class): a player about to attack an entity, cancelable.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class AttackEntityEvent extends PlayerEvent {
	private final Entity target;

	public AttackEntityEvent(Player player, Entity target) {
		super(player);
		this.target = target;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	public Entity getTarget() {
		return target;
	}
}

// Stand-in for Forge's LivingFallEvent (not the real class): a landing with its fall distance, cancelable.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingFallEvent extends LivingEvent {
	/**
	 * Final; Forge's event has setDistance.
	 */
	private final float distance;

	public LivingFallEvent(LivingEntity entity, float distance) {
		super(entity);
		this.distance = distance;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	public float getDistance() {
		return distance;
	}
}

// Stand-in for Forge's LivingChangeTargetEvent (not the real class): a mob about to take a new target, cancelable.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingChangeTargetEvent extends LivingEvent {
	/**
	 * Final here; Forge's event has setNewTarget.
	 */
	private final LivingEntity newTarget;

	public LivingChangeTargetEvent(LivingEntity entity, LivingEntity newTarget) {
		super(entity);
		this.newTarget = newTarget;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	public LivingEntity getNewTarget() {
		return newTarget;
	}
}

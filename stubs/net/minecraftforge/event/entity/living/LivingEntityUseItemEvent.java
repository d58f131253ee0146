// Stand-in for Forge's LivingEntityUseItemEvent (not the real class): item use starting (cancelable) and finishing, with duration and result.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingEntityUseItemEvent extends LivingEvent {
	private final ItemStack item;
	/**
	 * Final here; Forge's event has setDuration.
	 */
	private final int duration;

	protected LivingEntityUseItemEvent(LivingEntity entity, ItemStack item, int duration) {
		super(entity);
		this.item = item;
		this.duration = duration;
	}

	public ItemStack getItem() {
		return item;
	}

	/** Use ticks left (Start: the item's full use duration). */
	public int getDuration() {
		return duration;
	}

	public static class Start extends LivingEntityUseItemEvent {
		public Start(LivingEntity entity, ItemStack item, int duration) {
			super(entity, item, duration);
		}

		@Override
		public boolean isCancelable() {
			return true;
		}
	}

	/** getItem is a copy of the stack as it was before finishing; the result is what the user is left holding. */
	public static class Finish extends LivingEntityUseItemEvent {
		/**
		 * Final here; Forge's Finish has setResultStack.
		 */
		private final ItemStack result;

		public Finish(LivingEntity entity, ItemStack item, int duration, ItemStack result) {
			super(entity, item, duration);
			this.result = result;
		}

		public ItemStack getResultStack() {
			return result;
		}
	}
}

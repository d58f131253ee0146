// Stand-in for Minecraft's AbstractContainerMenu (not the real class): menu type and container id; slot syncing does nothing.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class AbstractContainerMenu {
	@Nullable
	private final MenuType<?> menuType;
	public final int containerId;

	protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}

	/**
	 * A null type gives null in this stub; Minecraft throws UnsupportedOperationException instead.
	 */
	@Nullable
	public MenuType<?> getType() {
		return menuType;
	}

	/** quickMoveStack (shift-click) */
	public abstract ItemStack m_7648_(Player player, int index);

	/** stillValid */
	public abstract boolean m_6875_(Player player);

	/** broadcastChanges: would sync slots to the client; nothing to send here. */
	public void m_38946_() {
	}

	/** Called when the player closes the menu. */
	public void removed(Player player) {
	}

	/** getRedstoneSignalFromBlockEntity: comparator output 0..15 from how full a container block entity is. */
	public static int m_38918_(@Nullable BlockEntity blockEntity) {
		if (!(blockEntity instanceof Container container) || container.m_6643_() == 0) return 0;
		float fill = 0.0F;
		boolean any = false;
		for (int slot = 0; slot < container.m_6643_(); slot++) {
			ItemStack stack = container.m_8020_(slot);
			if (stack.m_41619_()) continue;
			any = true;
			fill += (float) stack.m_41613_() / Math.min(container.m_6893_(), stack.getMaxStackSize());
		}
		fill /= container.m_6643_();
		return (int) Math.floor(fill * 14.0F) + (any ? 1 : 0);
	}
}

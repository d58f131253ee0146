// Stand-in for Minecraft's ChestMenu (not the real class): a menu over a container of 3 or 6 rows of 9.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
	private final Container container;

	public ChestMenu(MenuType<?> type, int containerId, Inventory inventory, Container container) {
		super(type, containerId);
		this.container = container;
	}

	/** threeRows */
	public static ChestMenu m_39237_(int containerId, Inventory inventory, Container container) {
		return new ChestMenu(MenuType.GENERIC_9x3, containerId, inventory, container);
	}

	/** sixRows */
	public static ChestMenu m_39246_(int containerId, Inventory inventory, Container container) {
		return new ChestMenu(MenuType.GENERIC_9x6, containerId, inventory, container);
	}

	public Container getContainer() {
		return container;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		// Shift-clicking moves nothing in this stub, which always returns EMPTY; Minecraft's
		// ChestMenu moves the stack between the chest and the player inventory.
		return ItemStack.f_41583_;
	}

	@Override
	public boolean m_6875_(Player player) {
		return container.m_6542_(player);
	}
}

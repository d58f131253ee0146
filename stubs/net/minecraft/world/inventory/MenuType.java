// Stand-in for Minecraft's MenuType (not the real class): a menu kind with the factory that builds its menu from a buffer.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
	public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>((id, inventory, data) -> ChestMenu.m_39237_(id, inventory, new SimpleContainer(27)));
	public static final MenuType<ChestMenu> GENERIC_9x6 = new MenuType<>((id, inventory, data) -> ChestMenu.m_39246_(id, inventory, new SimpleContainer(54)));

	private final MenuSupplier<T> factory;

	public MenuType(MenuSupplier<T> factory) {
		this.factory = factory;
	}

	/** Builds this type's menu, reading any extra data from the buffer (may be null). */
	public T create(int containerId, Inventory inventory, @Nullable FriendlyByteBuf data) {
		return factory.create(containerId, inventory, data);
	}

	@FunctionalInterface
	public interface MenuSupplier<T extends AbstractContainerMenu> {
		T create(int containerId, Inventory inventory, @Nullable FriendlyByteBuf data);
	}
}

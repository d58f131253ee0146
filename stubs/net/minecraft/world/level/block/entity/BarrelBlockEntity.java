// Stand-in for Minecraft's BarrelBlockEntity (not the real class): a 27-slot barrel with a loot table; opens a three-row chest menu.
package net.minecraft.world.level.block.entity;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft's barrel, this stub keeps no count of open viewers, plays no open or close
 * sound, and does not save or load its items.
 */
public class BarrelBlockEntity extends RandomizableContainerBlockEntity {
	private static final BlockEntityType<BarrelBlockEntity> TYPE = new BlockEntityType<>(BarrelBlockEntity::new, Set.of(Blocks.f_50618_));
	private NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);

	public BarrelBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

	@Override protected NonNullList<ItemStack> m_7086_() { return items; }
	@Override protected void m_6520_(NonNullList<ItemStack> items) { this.items = items; }
	@Override public int m_6643_() { return 27; }
	@Override protected Component m_6820_() { return Component.m_237115_("container.barrel"); }
	@Override protected AbstractContainerMenu m_6555_(int containerId, Inventory inventory) { return ChestMenu.m_39237_(containerId, inventory, this); }
}

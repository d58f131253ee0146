// Stand-in for Minecraft's ContainerHelper (not the real class): take from item lists, save/load them as an "Items" list in a CompoundTag.
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public final class ContainerHelper {
	private ContainerHelper() {
	}

	/** removeItem: splits up to amount off the stack in a slot. */
	public static ItemStack m_18969_(List<ItemStack> items, int slot, int amount) {
		if (slot < 0 || slot >= items.size() || items.get(slot).m_41619_() || amount <= 0) return ItemStack.f_41583_;
		return items.get(slot).split(amount);
	}

	/** takeItem: empties a slot and returns what was there. */
	public static ItemStack m_18966_(List<ItemStack> items, int slot) {
		if (slot < 0 || slot >= items.size()) return ItemStack.f_41583_;
		return items.set(slot, ItemStack.f_41583_);
	}

	/** saveAllItems: non-empty stacks with their "Slot". */
	public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> items) {
		ListTag list = new ListTag();
		for (int slot = 0; slot < items.size(); slot++) {
			ItemStack stack = items.get(slot);
			if (stack.m_41619_()) continue;
			CompoundTag entry = new CompoundTag();
			entry.m_128405_("Slot", slot);
			stack.save(entry);
			list.add(entry);
		}
		tag.m_128365_("Items", list);
		return tag;
	}

	/** loadAllItems */
	public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> items) {
		ListTag list = tag.m_128437_("Items", 10);
		for (int i = 0; i < list.size(); i++) {
			CompoundTag entry = list.m_128728_(i);
			int slot = entry.m_128451_("Slot");
			if (slot < items.size()) items.set(slot, ItemStack.of(entry));
		}
	}
}

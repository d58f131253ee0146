// Stand-in for Minecraft's Inventory (not the real class): 36 main slots (0-8 hotbar), 4 armor, 1 offhand, the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	/** items: main slots, 0-8 are the hotbar */
	public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
	/** feet, legs, chest, head */
	public final NonNullList<ItemStack> armor = NonNullList.m_122780_(4, ItemStack.f_41583_);
	public final NonNullList<ItemStack> offhand = NonNullList.m_122780_(1, ItemStack.f_41583_);
	/** the hotbar slot in the main hand */
	public int selected;
	public final Player player;
	private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, armor, offhand);

	public Inventory(Player player) {
		this.player = player;
	}

	public ItemStack getSelected() {
		return selected >= 0 && selected < 9 ? f_35974_.get(selected) : ItemStack.f_41583_;
	}

	/**
	 * add: merges the stack into matching stacks, then fills empty main slots (the stack shrinks by what went in).
	 * True if anything went in; in creative mode the rest is simply used up.
	 */
	public boolean m_36054_(ItemStack stack) {
		if (stack.m_41619_()) return false;
		int before = stack.m_41613_();
		for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
			for (int slot = 0; slot < f_35974_.size() && !stack.m_41619_(); slot++) {
				ItemStack here = f_35974_.get(slot);
				if (pass == 0 && here.m_150930_(stack.m_41720_()) && here.getDamageValue() == stack.getDamageValue()) {
					int moved = Math.min(stack.m_41613_(), Math.min(here.getMaxStackSize(), m_6893_()) - here.m_41613_());
					if (moved > 0) {
						here.grow(moved);
						stack.m_41774_(moved);
					}
				} else if (pass == 1 && here.m_41619_()) {
					f_35974_.set(slot, stack.split(Math.min(stack.getMaxStackSize(), m_6893_())));
				}
			}
		}
		if (stack.m_41613_() == before && player.m_150110_().f_35937_) {
			stack.m_41764_(0);
			return true;
		}
		return stack.m_41613_() < before;
	}

	/** How many of an item all slots hold. */
	public int countItem(Item item) {
		int count = 0;
		for (NonNullList<ItemStack> list : compartments) for (ItemStack stack : list) if (stack.m_150930_(item)) count += stack.m_41613_();
		return count;
	}

	/** Takes up to count of an item out of the slots; returns how many were taken. */
	public int removeItems(Item item, int count) {
		int removed = 0;
		for (NonNullList<ItemStack> list : compartments) {
			for (ItemStack stack : list) {
				if (removed >= count) return removed;
				if (!stack.m_150930_(item)) continue;
				int taken = Math.min(count - removed, stack.m_41613_());
				stack.m_41774_(taken);
				removed += taken;
			}
		}
		return removed;
	}

	// Container: slots 0-35 main, 36-39 armor, 40 offhand.
	private NonNullList<ItemStack> listFor(int slot) {
		return slot < 36 ? f_35974_ : slot < 40 ? armor : offhand;
	}

	private int indexFor(int slot) {
		return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
	}

	@Override
	public int m_6643_() {
		return 41;
	}

	@Override
	public boolean m_7983_() {
		for (NonNullList<ItemStack> list : compartments) for (ItemStack stack : list) if (!stack.m_41619_()) return false;
		return true;
	}

	@Override
	public ItemStack m_8020_(int slot) {
		return slot >= 0 && slot < 41 ? listFor(slot).get(indexFor(slot)) : ItemStack.f_41583_;
	}

	@Override
	public ItemStack m_7407_(int slot, int amount) {
		return slot >= 0 && slot < 41 ? ContainerHelper.m_18969_(listFor(slot), indexFor(slot), amount) : ItemStack.f_41583_;
	}

	@Override
	public ItemStack m_8016_(int slot) {
		return slot >= 0 && slot < 41 ? ContainerHelper.m_18966_(listFor(slot), indexFor(slot)) : ItemStack.f_41583_;
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		if (slot >= 0 && slot < 41) listFor(slot).set(indexFor(slot), stack);
	}

	@Override
	public void m_6596_() {
	}

	@Override
	public boolean m_6542_(Player player) {
		return player == player && !player.m_213877_();
	}

	@Override
	public void m_6211_() {
		for (NonNullList<ItemStack> list : compartments) list.clear();
	}
}

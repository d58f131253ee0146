// Stand-in for Minecraft's Ingredient (not the real class): the items that match a recipe slot.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.Item;

public final class Ingredient {
	private final List<Item> items;

	private Ingredient(List<Item> items) {
		this.items = items;
	}

	/** of */
	public static Ingredient m_43929_(Item... items) {
		return new Ingredient(List.of(items));
	}
}

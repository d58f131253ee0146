// Stand-in for Minecraft's Items (not the real class): the vanilla items the mod names, registered under their ids.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;
import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * AIR here is a plain Item and TORCH a BlockItem for one block, whereas Minecraft ties AIR to the
 * air block and lets TORCH also place wall torches.
 */
public final class Items {
	private Items() {
	}

	/** AIR */
	public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
	/** TORCH */
	public static final Item f_42000_ = register("torch", new BlockItem(Blocks.f_50081_, new Item.Properties()));
	/** BREAD */
	public static final Item f_42406_ = register("bread", food(5, 0.6F));
	/** APPLE */
	public static final Item f_42410_ = register("apple", food(4, 0.3F));
	/** IRON_INGOT */
	public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
	/** GOLD_INGOT */
	public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));
	/** LEATHER */
	public static final Item f_42454_ = register("leather", new Item(new Item.Properties()));
	/** PAPER */
	public static final Item f_42516_ = register("paper", new Item(new Item.Properties()));
	/** CLOCK */
	public static final Item f_42524_ = register("clock", new Item(new Item.Properties()));
	/** COOKED_BEEF */
	public static final Item f_42580_ = register("cooked_beef", food(8, 0.8F));
	/** GLASS_BOTTLE */
	public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));

	/** The item registered under an id (vanilla or mod), or null. */
	@Nullable
	public static Item byId(ResourceLocation id) {
		return registry().get(id);
	}

	private static Registry<Item> registry() {
		return ForgeRegistries.registry(ForgeRegistries.ITEMS.getRegistryKey());
	}

	private static Item food(int nutrition, float saturation) {
		return new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation).m_38767_()));
	}

	private static Item register(String name, Item item) {
		return registry().register(ResourceLocation.fromNamespaceAndPath("minecraft", name), item);
	}
}

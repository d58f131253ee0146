// Stand-in for Minecraft's Item (not the real class): stack size, durability and food from Properties, and the use hooks items override.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
	private final int maxStackSize;
	private final int maxDamage;
	@Nullable
	private final FoodProperties foodProperties;

	public Item(Properties properties) {
		this.maxDamage = properties.maxDamage;
		this.maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
		this.foodProperties = properties.food;
	}

	public int getMaxStackSize() { return maxStackSize; }
	public int getMaxDamage() { return maxDamage; }

	public boolean isEdible() {
		return foodProperties != null;
	}

	/** getDefaultInstance */
	public ItemStack m_7968_() {
		return new ItemStack(this);
	}

	/** use: food starts being eaten; anything else does nothing. */
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (!isEdible()) return InteractionResultHolder.pass(stack);
		player.m_6672_(hand);
		return InteractionResultHolder.m_19096_(stack);
	}

	/** onUseTick: called every tick while the item is being used. */
	public void m_5929_(Level level, LivingEntity living, ItemStack stack, int remainingUseDuration) {
	}

	/** finishUsingItem: food is eaten (one taken from the stack, except in creative). */
	public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity living) {
		if (isEdible() && !(living instanceof Player player && player.m_150110_().f_35937_)) stack.m_41774_(1);
		return stack;
	}

	/** getUseDuration: 32 ticks for food, else 0 (not usable over time). */
	public int m_8105_(ItemStack stack) {
		return isEdible() ? 32 : 0;
	}

	/** getUseAnimation */
	public UseAnim m_6164_(ItemStack stack) {
		return isEdible() ? UseAnim.EAT : UseAnim.NONE;
	}

	/** getDrinkingSound */
	public SoundEvent m_6023_() {
		return SoundEvents.f_11911_;
	}

	/** getEatingSound (no eating sound in the stand-in) */
	@Nullable
	public SoundEvent m_6061_() {
		return null;
	}

	/** appendHoverText */
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
	}

	/** Forge: client-only renderer extensions; nothing by default. */
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
	}

	@Override
	public String toString() {
		Object key = ForgeRegistries.ITEMS.getKey(this);
		return key != null ? key.toString() : super.toString();
	}

	public static class Properties {
		int maxStackSize = 64;
		int maxDamage;
		@Nullable
		FoodProperties food;

		/** stacksTo */
		public Properties m_41487_(int maxStackSize) { this.maxStackSize = maxStackSize; return this; }
		/** durability */
		public Properties m_41503_(int maxDamage) { this.maxDamage = maxDamage; return this; }
		/** food */
		public Properties m_41489_(FoodProperties food) { this.food = food; return this; }
	}
}

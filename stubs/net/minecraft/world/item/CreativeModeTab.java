// Stand-in for Minecraft's CreativeModeTab (not the real class): title, icon and the items its generator lists, built with a Builder.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;

public class CreativeModeTab {
	private final Component title;
	private final Supplier<ItemStack> icon;
	private final DisplayItemsGenerator generator;

	private CreativeModeTab(Builder builder) {
		this.title = builder.title;
		this.icon = builder.icon;
		this.generator = builder.generator;
	}

	/** Forge: a new tab builder. */
	public static Builder builder() {
		return new Builder();
	}

	public Component getDisplayName() { return title; }
	public ItemStack getIconItem() { return icon.get(); }

	/** Runs the tab's generator and returns the items it accepted, in order. */
	public List<ItemStack> getDisplayItems() {
		List<ItemStack> items = new ArrayList<>();
		generator.m_257865_(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
		return items;
	}

	public static class Builder {
		private Component title = Component.m_237113_("");
		private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
		private DisplayItemsGenerator generator = (parameters, output) -> { };
		private final List<ResourceKey<CreativeModeTab>> tabsBefore = new ArrayList<>();

		/** Forge: tabs listed before this one. */
		@SafeVarargs
		public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... tabs) { tabsBefore.addAll(List.of(tabs)); return this; }
		/** icon */
		public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; }
		/** title */
		public Builder m_257941_(Component title) { this.title = title; return this; }
		/** displayItems */
		public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }
		/** build */
		public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
	}

	@FunctionalInterface
	public interface DisplayItemsGenerator {
		/** accept: lists the tab's items into the output. */
		void m_257865_(ItemDisplayParameters parameters, Output output);
	}

	public static final class ItemDisplayParameters {
	}

	@FunctionalInterface
	public interface Output {
		/** accept: adds one item to the tab. */
		void m_246326_(Item item);
	}
}

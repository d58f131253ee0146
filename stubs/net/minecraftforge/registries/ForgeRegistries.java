// Stand-in for Forge's ForgeRegistries (not the real class): the registries the mod registers into, one Registry per key.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
	private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new ConcurrentHashMap<>();

	public static final IForgeRegistry<Block> BLOCKS = forge("block");

	static {
		REGISTRIES.put(BLOCKS.getRegistryKey(), BuiltInRegistries.f_256975_);
	}

	public static final IForgeRegistry<Item> ITEMS = forge("item");
	public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = forge("entity_type");
	public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = forge("block_entity_type");
	public static final IForgeRegistry<MenuType<?>> MENU_TYPES = forge("menu");
	public static final IForgeRegistry<MobEffect> MOB_EFFECTS = forge("mob_effect");
	public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = forge("sound_event");

	private static <V> IForgeRegistry<V> forge(String name) {
		return new ForgeRegistry<>(ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", name)));
	}

	/** Host hook: the Registry holding the entries of a registry key (created empty on first use), e.g. chunk generator codecs by id. */
	@SuppressWarnings("unchecked")
	public static <V> Registry<V> registry(ResourceKey<? extends Registry<V>> key) {
		return (Registry<V>) REGISTRIES.computeIfAbsent(key, k -> new Registry<V>());
	}
}

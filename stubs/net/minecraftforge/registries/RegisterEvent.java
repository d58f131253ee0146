// Stand-in for Forge's RegisterEvent (not the real class): fired once per registry; DeferredRegisters fill theirs.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class RegisterEvent extends Event {
	private final ResourceKey<? extends Registry<?>> registryKey;

	public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
		this.registryKey = registryKey;
	}

	public ResourceKey<? extends Registry<?>> getRegistryKey() {
		return registryKey;
	}

	/** Host hook: posts one RegisterEvent per joined registry on the bus: blocks, then items, then the rest in joining order. */
	public static void postAll(IEventBus modBus) {
		List<ResourceKey<?>> order = new ArrayList<>();
		order.add(ForgeRegistries.BLOCKS.getRegistryKey());
		order.add(ForgeRegistries.ITEMS.getRegistryKey());
		synchronized (DeferredRegister.JOINED) {
			for (ResourceKey<?> key : DeferredRegister.JOINED) if (!order.contains(key)) order.add(key);
		}
		for (ResourceKey<?> key : order) modBus.post(new RegisterEvent(cast(key)));
	}

	@SuppressWarnings("unchecked")
	private static ResourceKey<? extends Registry<?>> cast(ResourceKey<?> key) {
		return (ResourceKey<? extends Registry<?>>) key;
	}
}

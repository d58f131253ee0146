// Stand-in for Minecraft's EntityRenderers (not the real class): the renderer provider registered for each entity type.
package net.minecraft.client.renderer.entity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
	private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

	private EntityRenderers() {}

	public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
		PROVIDERS.put(type, provider);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Entity> EntityRendererProvider<T> provider(EntityType<? extends T> type) {
		return (EntityRendererProvider<T>) PROVIDERS.get(type);
	}

	/** The renderer for the type, made with a fresh context; null when none is registered. */
	public static <T extends Entity> EntityRenderer<T> create(EntityType<? extends T> type) {
		EntityRendererProvider<T> provider = provider(type);
		return provider == null ? null : provider.m_174009_(new EntityRendererProvider.Context());
	}

	public static Map<EntityType<?>, EntityRendererProvider<?>> providers() { return Collections.unmodifiableMap(PROVIDERS); }
}

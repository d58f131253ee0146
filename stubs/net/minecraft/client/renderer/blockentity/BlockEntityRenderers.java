// Stand-in for Minecraft's BlockEntityRenderers (not the real class): the renderer provider registered for each block entity type.
package net.minecraft.client.renderer.blockentity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockEntityRenderers {
	private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

	private BlockEntityRenderers() {}

	public static <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
		PROVIDERS.put(type, provider);
	}

	@SuppressWarnings("unchecked")
	public static <T extends BlockEntity> BlockEntityRendererProvider<T> provider(BlockEntityType<? extends T> type) {
		return (BlockEntityRendererProvider<T>) PROVIDERS.get(type);
	}

	/** The renderer for the type, made with a fresh context; null when none is registered. */
	public static <T extends BlockEntity> BlockEntityRenderer<T> create(BlockEntityType<? extends T> type) {
		BlockEntityRendererProvider<T> provider = provider(type);
		return provider == null ? null : provider.m_173570_(new BlockEntityRendererProvider.Context());
	}

	public static Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> providers() { return Collections.unmodifiableMap(PROVIDERS); }
}

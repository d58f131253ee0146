// Stand-in for Minecraft's BuiltInRegistries (not the real class): the block registry the mod reads ids from.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
	private BuiltInRegistries() {}
	/** Blocks by id; vanilla and mod blocks are registered into it when created. */
	public static final Registry<Block> f_256975_ = new Registry<>();
}

// Stand-in for Minecraft's Containers (not the real class): dropContents empties a container at a position.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
	private Containers() {
	}

	/** dropContents: every non-empty slot is taken out and dropped at the position. */
	public static void m_19002_(Level level, BlockPos pos, Container container) {
		for (int slot = 0; slot < container.m_6643_(); slot++) {
			ItemStack stack = container.m_8016_(slot);
			if (!stack.m_41619_()) dropItemStack(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
		}
	}

	/** Drops a stack into the level at a point as an item entity. */
	private static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
		if (!stack.m_41619_()) level.m_7967_(new ItemEntity(level, x, y, z, stack));
	}
}

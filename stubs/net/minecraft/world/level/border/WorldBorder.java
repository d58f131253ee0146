// Stand-in for Minecraft's WorldBorder (not the real class): a square border centred on 0,0 at the world's horizontal limit.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
	private final double halfSize = 29_999_984;

	public boolean m_61937_(BlockPos pos) { return Math.abs(pos.m_123341_() + 0.5) < halfSize && Math.abs(pos.m_123343_() + 0.5) < halfSize; }
}

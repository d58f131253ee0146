// Stand-in for Minecraft's NoiseColumn (not the real class): one column of block states starting at a minimum Y.
package net.minecraft.world.level;

import net.minecraft.world.level.block.state.BlockState;

public class NoiseColumn {
	private final int minY;
	private final BlockState[] column;

	public NoiseColumn(int minY, BlockState[] column) { this.minY = minY; this.column = column; }
}

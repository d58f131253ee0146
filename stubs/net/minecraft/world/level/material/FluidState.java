// Stand-in for Minecraft's FluidState (not the real class): the fluid in a block space (no levels or flow).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
	private final Fluid type;
	private final boolean empty;

	FluidState(Fluid type, boolean empty) { this.type = type; this.empty = empty; }

	/** getType */
	public Fluid m_76152_() { return type; }
	/** isEmpty */
	public boolean m_76178_() { return empty; }
	/** createLegacyBlock: the block state this fluid stands for (air when empty) */
	public BlockState m_76188_() { return type.legacyBlock(); }
}

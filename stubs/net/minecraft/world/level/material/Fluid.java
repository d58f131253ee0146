// Stand-in for Minecraft's Fluid (not the real class): a fluid kind with its one state and the block it stands for.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.level.block.state.BlockState;

public class Fluid {
	private final FluidState state;
	private final Supplier<BlockState> block;

	Fluid(boolean empty, Supplier<BlockState> block) {
		this.state = new FluidState(this, empty);
		this.block = block;
	}

	/** defaultFluidState */
	public FluidState m_76145_() { return state; }

	BlockState legacyBlock() { return block.get(); }
}

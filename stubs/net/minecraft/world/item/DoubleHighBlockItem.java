// Stand-in for Minecraft's DoubleHighBlockItem (not the real class): a block item that clears the block above (water stays water) and places the clicked block; the upper half is the block's own setPlacedBy.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public class DoubleHighBlockItem extends BlockItem {
	public DoubleHighBlockItem(Block block, Properties properties) {
		super(block, properties);
	}

	@Override
	protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
		Level level = context.m_43725_();
		BlockPos above = context.m_8083_().m_7494_();
		level.m_7731_(above, level.m_6425_(above).m_76152_() == Fluids.f_76193_ ? Blocks.WATER.m_49966_() : Blocks.f_50016_.m_49966_(), 27);
		return super.placeBlock(context, state);
	}
}

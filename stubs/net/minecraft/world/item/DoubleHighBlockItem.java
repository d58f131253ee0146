// Stand-in for Minecraft's DoubleHighBlockItem (not the real class): a block item that also fills the block above with the upper half.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class DoubleHighBlockItem extends BlockItem {
	public DoubleHighBlockItem(Block block, Properties properties) {
		super(block, properties);
	}

	@Override
	protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
		Level level = context.m_43725_();
		BlockPos above = context.m_8083_().m_7494_();
		if (!level.m_8055_(above).m_247087_() || !super.placeBlock(context, state)) return false;
		if (state.m_61138_(DoorBlock.f_52730_)) level.m_7731_(above, state.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 11);
		return true;
	}
}

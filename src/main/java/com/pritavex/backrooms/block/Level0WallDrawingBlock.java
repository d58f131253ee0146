/*
 * A flat wall decoration that combines the inherited horizontal facing f_54117_ with a VARIANT of
 * HELP, RUN or SMILE. Placement picks a facing from the clicked face or from the context's
 * direction. m_7898_ requires the block behind, opposite the facing, to pass m_60783_ toward that
 * facing, and m_7417_ swaps in the state of Blocks.f_50016_ once an update from that side leaves
 * the check failing. m_5940_ picks one of four fixed thin shapes by facing, while m_5939_ returns
 * Shapes.m_83040_.
 */
package com.pritavex.backrooms.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level0WallDrawingBlock extends HorizontalDirectionalBlock {
	/**
	 * Value names come from Variant.m_7912_, so "help", "run" and "smile" are the names this
	 * property uses.
	 */
	public static final EnumProperty<Variant> VARIANT = EnumProperty.m_61587_("variant", Variant.class);
	/**
	 * Each shape is 0.5 thick against one face, spans -8 to 24 along it and 0 to 32 in height. For
	 * NORTH the support is opposite, toward SOUTH, and NORTH_SHAPE lies at z 15.5 to 16, on that
	 * side; EAST uses x 0 to 0.5, toward its WEST support.
	 */
	private static final VoxelShape NORTH_SHAPE = Block.m_49796_(-8.0D, 0.0D, 15.5D, 24.0D, 32.0D, 16.0D);
	private static final VoxelShape EAST_SHAPE = Block.m_49796_(0.0D, 0.0D, -8.0D, 0.5D, 32.0D, 24.0D);
	private static final VoxelShape SOUTH_SHAPE = Block.m_49796_(-8.0D, 0.0D, 0.0D, 24.0D, 32.0D, 0.5D);
	private static final VoxelShape WEST_SHAPE = Block.m_49796_(15.5D, 0.0D, -8.0D, 16.0D, 32.0D, 24.0D);

	public Level0WallDrawingBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// m_5573_ starts from the default state and sets only the facing, so a newly placed block
		// is always HELP.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH).m_61124_(VARIANT, Variant.HELP));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// Both properties must be registered here, or the m_61124_ calls in the constructor and
		// m_5573_ would have no property to set.
		builder.m_61104_(f_54117_, VARIANT);
	}

	@Override
	@Nullable
	public BlockState m_5573_(BlockPlaceContext context) {
		Direction clicked = context.m_43719_();
		// When the clicked face's axis passes m_122479_, that face is the facing. Otherwise, for
		// example a click on a floor, the facing is m_122424_ of the context's m_8125_.
		Direction facing = clicked.m_122434_().m_122479_() ? clicked : context.m_8125_().m_122424_();
		return this.m_49966_().m_61124_(f_54117_, facing);
	}

	@Override
	public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
		// The support is one step from pos away from the facing, and it is tested on its side that
		// touches this block, which is the facing direction.
		Direction backing = state.m_61143_(f_54117_).m_122424_();
		BlockPos support = pos.m_121945_(backing);
		return level.m_8055_(support).m_60783_(level, support, state.m_61143_(f_54117_));
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		// Only updates from the support's direction can remove the block; all other updates fall
		// through to the parent.
		if (direction == state.m_61143_(f_54117_).m_122424_() && !state.m_60710_(level, pos)) {
			return Blocks.f_50016_.m_49966_();
		}
		return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return switch (state.m_61143_(f_54117_)) {
			case EAST -> EAST_SHAPE;
			case SOUTH -> SOUTH_SHAPE;
			case WEST -> WEST_SHAPE;
			// The default branch covers NORTH and any facing value not listed above.
			default -> NORTH_SHAPE;
		};
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// Unlike m_5940_, this result does not depend on the facing.
		return Shapes.m_83040_();
	}

	/**
	 * Each constant's string is returned by m_7912_ and names the value within VARIANT.
	 */
	public enum Variant implements StringRepresentable {
		HELP("help"),
		RUN("run"),
		SMILE("smile");

		private final String name;

		Variant(String name) {
			this.name = name;
		}

		@Override
		public String m_7912_() {
			return this.name;
		}
	}
}

// Stand-in for Minecraft's LadderBlock (not the real class): a thin ladder against the wall behind its facing, maybe waterlogged.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A ladder whose shape is a slab three sixteenths thick on the side opposite its facing; unlike
 * Minecraft's ladder, it needs no wall behind it and stays when that wall goes.
 */
public class LadderBlock extends Block {
	/** FACING */
	public static final DirectionProperty f_54337_ = BlockStateProperties.f_61374_;
	/** WATERLOGGED */
	public static final BooleanProperty f_54338_ = BooleanProperty.m_61465_("waterlogged");

	public LadderBlock(BlockBehaviour.Properties properties) {
		super(properties);
		m_49959_(f_49792_.m_61090_().m_61124_(f_54337_, Direction.NORTH).m_61124_(f_54338_, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_54337_, f_54338_);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return switch (state.m_61143_(f_54337_)) {
			case NORTH -> m_49796_(0, 0, 13, 16, 16, 16);
			case SOUTH -> m_49796_(0, 0, 0, 16, 16, 3);
			case WEST -> m_49796_(13, 0, 0, 16, 16, 16);
			default -> m_49796_(0, 0, 0, 3, 16, 16);
		};
	}

	@Override
	public FluidState m_5888_(BlockState state) {
		return state.m_61143_(f_54338_) ? Fluids.f_76193_.m_76145_() : super.m_5888_(state);
	}
}

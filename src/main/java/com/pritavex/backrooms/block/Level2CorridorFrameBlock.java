/*
 * A corridor frame block whose states combine an AXIS, from BlockStateProperties.f_61364_, with a
 * PART of LEFT_POST, RIGHT_POST, TOP_LEFT or TOP_RIGHT. The default is X and LEFT_POST. Both
 * VoxelShape overrides go through shapeFor, which returns FULL_BLOCK for every state, so neither
 * property changes any shape in this class.
 */
package com.pritavex.backrooms.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level2CorridorFrameBlock extends Block {
	public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61364_;
	/**
	 * Value names come from Part.m_7912_, for example "top_left".
	 */
	public static final EnumProperty<Part> PART = EnumProperty.m_61587_("part", Part.class);
	/**
	 * Bounds of 0 to 16 on every axis fill the whole cell.
	 */
	private static final VoxelShape FULL_BLOCK = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);

	public Level2CorridorFrameBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// The default state is X and LEFT_POST, and it needs both properties to be registered in
		// m_7926_.
		this.m_49959_(this.f_49792_.m_61090_()
				.m_61124_(AXIS, Direction.Axis.X)
				.m_61124_(PART, Part.LEFT_POST));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// Adds both properties; the constructor's m_61124_ calls need them to exist.
		builder.m_61104_(AXIS, PART);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// Both shape overrides delegate here, so changing shapeFor changes both at once.
		return shapeFor(state);
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return shapeFor(state);
	}

	private static VoxelShape shapeFor(BlockState blockState) {
		// The state argument is not read, so every AXIS and PART combination gets the same box.
		return FULL_BLOCK;
	}

	/**
	 * Each constant keeps the lower-case name passed to it, which m_7912_ returns.
	 */
	public enum Part implements StringRepresentable {
		LEFT_POST("left_post"),
		RIGHT_POST("right_post"),
		TOP_LEFT("top_left"),
		TOP_RIGHT("top_right");

		private final String serializedName;

		Part(String serializedName) {
			this.serializedName = serializedName;
		}

		@Override
		public String m_7912_() {
			return this.serializedName;
		}
	}
}

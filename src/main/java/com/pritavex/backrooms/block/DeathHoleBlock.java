/*
 * A block that draws nothing, since it returns RenderShape.INVISIBLE, and that returns the same
 * Shapes.m_83040_ result from all four of its VoxelShape overrides, whatever the state, position
 * or context. Its other overrides answer with constants: true for the two boolean checks that take
 * a level and position, 1.0F for the float query, false for the placement-context and fluid
 * checks, and the state of Fluids.f_76191_ as its fluid. No method reads its BlockState, so every
 * state of the block behaves the same.
 */
package com.pritavex.backrooms.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Declares no properties of its own, so its constructor only forwards the properties it is given.
 */
public class DeathHoleBlock extends Block {
	public DeathHoleBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		// INVISIBLE applies to every state, so nothing is rendered for the block itself.
		return RenderShape.INVISIBLE;
	}

	@Override
	public boolean m_7420_(BlockState blockState, BlockGetter level, BlockPos pos) {
		return true;
	}

	@Override
	public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
		return 1.0F;
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// This and the next three shape overrides share one result, so no shape query can tell
		// them apart.
		return Shapes.m_83040_();
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	@Override
	public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	@Override
	public VoxelShape m_7947_(BlockState state, BlockGetter level, BlockPos pos) {
		return Shapes.m_83040_();
	}

	@Override
	public boolean m_6864_(BlockState state, BlockPlaceContext context) {
		// Returns false for any placement context.
		return false;
	}

	@Override
	public boolean m_5946_(BlockState state, Fluid fluid) {
		// Returns false for every fluid, so no fluid is accepted through m_5946_.
		return false;
	}

	@Override
	public FluidState m_5888_(BlockState state) {
		// Built from Fluids.f_76191_ instead of from the block state, so the fluid reported never
		// depends on state.
		return Fluids.f_76191_.m_76145_();
	}

	@Override
	public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
		// Returns true for every PathComputationType, like m_7420_ above.
		return true;
	}
}

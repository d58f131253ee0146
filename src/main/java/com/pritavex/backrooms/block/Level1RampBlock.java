/*
 * A StairBlock used in two roles, chosen by the continuation flag. The base part writes a
 * LEVEL1_STAIR_COLLIDER state one step along its facing, copying facing and half; the continuation
 * part's partner is one step behind it. Both roles pick a precomputed shape by half and facing for
 * both VoxelShape overrides, and force the stair shape property to STRAIGHT on placement and on
 * neighbour updates. When either part becomes a different block, m_6810_ clears its partner if the
 * partner still matches in block, facing and half.
 */
package com.pritavex.backrooms.block;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Two-step ramp stair. The base block places a continuation collider in front of it
 * and each part removes its partner when broken.
 */
public final class Level1RampBlock extends StairBlock {
	/**
	 * True for the collider part; it decides the heights, the partner's direction and whether
	 * placement writes a partner.
	 */
	private final boolean continuation;
	/**
	 * Indexed [half][rotation]: half 0 is bottom and 1 is top, and rotation counts quarter turns
	 * from the EAST-facing entry.
	 */
	private final VoxelShape[][] shapes = new VoxelShape[2][4];

	public Level1RampBlock(Supplier<BlockState> base, BlockBehaviour.Properties properties, boolean continuation) {
		super(base, properties);
		this.continuation = continuation;
		// The base steps up 4 then 8, the continuation 12 then 16, so going from base to
		// continuation climbs in even 4-unit steps.
		int footHeight = continuation ? 12 : 4;
		int topHeight = footHeight + 4;
		for (int half = 0; half < 2; half++) {
			// The top half mirrors the bottom vertically. For the base, the foot spans y 12 to 16
			// and the back section 8 to 16; for the continuation, 4 to 16 and 0 to 16.
			shapes[half][0] = half == 0
					? Shapes.m_83110_(Block.m_49796_(0.0D, 0.0D, 0.0D, 8.0D, footHeight, 16.0D), Block.m_49796_(8.0D, 0.0D, 0.0D, 16.0D, topHeight, 16.0D))
					: Shapes.m_83110_(Block.m_49796_(0.0D, 16.0D - footHeight, 0.0D, 8.0D, 16.0D, 16.0D), Block.m_49796_(8.0D, 12.0D - footHeight, 0.0D, 16.0D, 16.0D, 16.0D));
			// Each further entry is the previous shape turned a quarter around the vertical axis
			for (int rotation = 1; rotation < 4; rotation++) {
				VoxelShape previous = shapes[half][rotation - 1];
				// A one-element array lets the lambda reassign the running union, because captured
				// locals must be effectively final.
				final VoxelShape[] accumulator = new VoxelShape[] { Shapes.m_83040_() };
				// The 1.0 - z terms show these boxes are in whole-block units. The base's foot at
				// x 0 to 0.5, z 0 to 1 becomes x 0 to 1, z 0 to 0.5, so the low side moves to the
				// north and the ramp rises toward the south, matching SOUTH as rotation 1.
				previous.m_83286_((x0, y0, z0, x1, y1, z1) -> accumulator[0] = Shapes.m_83110_(accumulator[0], Shapes.m_83048_(1.0D - z1, y0, x0, 1.0D - z0, y1, x1)));
				shapes[half][rotation] = accumulator[0].m_83296_();
			}
		}
	}

	@Override
	@Nullable
	public BlockState m_5573_(BlockPlaceContext context) {
		// A null from the parent means it refused placement, so that refusal is passed on.
		BlockState state = super.m_5573_(context);
		if (state == null) return null;
		if (!this.continuation) {
			BlockPos top = context.m_8083_().m_121945_(state.m_61143_(f_56841_));
			// The base is refused when the cell ahead fails either level check or holds a block
			// that is not m_247087_, because the collider will be written there.
			if (!context.m_43725_().m_46739_(top) || !context.m_43725_().m_6857_().m_61937_(top) || !context.m_43725_().m_8055_(top).m_247087_()) return null;
		}
		// Whatever stair shape the parent computed from neighbours is replaced by STRAIGHT;
		// m_5940_ never reads f_56843_.
		return state.m_61124_(f_56843_, StairsShape.STRAIGHT);
	}

	@Override
	public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		super.m_6402_(level, pos, state, placer, stack);
		// Only a base part on the server writes a partner; placing a continuation directly writes
		// nothing.
		if (level.m_5776_() || this.continuation) return;
		BlockPos top = pos.m_121945_(state.m_61143_(f_56841_));
		// The collider copies facing and half. Its third property records whether the fluid
		// already at top is Fluids.f_76193_.
		level.m_7731_(top, ModBlocks.LEVEL1_STAIR_COLLIDER.get().m_49966_().m_61124_(f_56841_, state.m_61143_(f_56841_)).m_61124_(f_56842_, state.m_61143_(f_56842_)).m_61124_(f_56844_, level.m_6425_(top).m_76152_() == Fluids.f_76193_), 3);
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		// Neighbour updates could give the parent's state a corner shape, so STRAIGHT is set again
		// here.
		return super.m_7417_(state, direction, neighbor, level, pos, neighborPos).m_61124_(f_56843_, StairsShape.STRAIGHT);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// EAST is entry 0, rising toward +x, and each quarter turn adds one: SOUTH 1, WEST 2,
		// NORTH 3, matching the order of the constructor's loop.
		int rotation = switch (state.m_61143_(f_56841_)) { case SOUTH -> 1; case WEST -> 2; case NORTH -> 3; default -> 0; };
		return this.shapes[state.m_61143_(f_56842_) == Half.TOP ? 1 : 0][rotation];
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// Reuses the same shape, so this query and m_5940_ always agree.
		return this.m_5940_(state, level, pos, context);
	}

	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState updated, boolean moving) {
		// Runs only on the server, and only when pos becomes a different block, not another state
		// of this one.
		if (!updated.m_60713_(this) && !level.m_5776_()) {
			// The base looks ahead along its facing and the continuation looks back the opposite
			// way, so each finds the cell where the other was written.
			BlockPos partner = pos.m_121945_(this.continuation ? state.m_61143_(f_56841_).m_122424_() : state.m_61143_(f_56841_));
			BlockState partnerState = level.m_8055_(partner);
			Block expected = this.continuation ? ModBlocks.LEVEL1_STAIRS.get() : ModBlocks.LEVEL1_STAIR_COLLIDER.get();
			// Requiring the same facing and half keeps a neighbouring ramp of another pair from
			// being removed.
			if (partnerState.m_60713_(expected) && partnerState.m_61143_(f_56841_) == state.m_61143_(f_56841_) && partnerState.m_61143_(f_56842_) == state.m_61143_(f_56842_)) {
				// The partner becomes the block state m_76188_ builds from the partner's own fluid
				// state.
				level.m_7731_(partner, partnerState.m_60819_().m_76188_(), 3);
			}
		}
		// The parent's m_6810_ always runs, after any partner has been handled.
		super.m_6810_(state, level, pos, updated, moving);
	}
}

/*
 * Decides whether a decorative shape can be placed at a clicked position without overlapping
 * blocks already in the level. fits takes the shape's bounding box, turns it into integer offsets
 * from the anchor, and visits every covered cell except the anchor itself. Placement is rejected
 * as soon as a cell fails either level check, or holds a block that is not replaceable and whose
 * own shape, shifted by the cell's offset, meets the given shape under BooleanOp.f_82689_.
 */
package com.pritavex.backrooms.block;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

final class DecorPlacement {
	private DecorPlacement() {}

	static boolean fits(BlockPlaceContext context, VoxelShape shape) {
		// Returns early without touching the level when m_83281_ holds for the shape.
		if (shape.m_83281_()) return true;
		Level level = context.m_43725_();
		BlockPos anchor = context.m_8083_();
		AABB bounds = shape.m_83215_();
		// The max values are exclusive loop bounds below. If the bounds give minX -1 and maxX 2,
		// the loop checks dx -1, 0 and 1.
		int minX = Mth.m_14107_(bounds.f_82288_);
		int maxX = Mth.m_14165_(bounds.f_82291_);
		int minY = Mth.m_14107_(bounds.f_82289_);
		int maxY = Mth.m_14165_(bounds.f_82292_);
		int minZ = Mth.m_14107_(bounds.f_82290_);
		int maxZ = Mth.m_14165_(bounds.f_82293_);

		for (int dx = minX; dx < maxX; dx++) {
			for (int dy = minY; dy < maxY; dy++) {
				for (int dz = minZ; dz < maxZ; dz++) {
					// The anchor cell is never checked; only the other cells the shape reaches
					// into are.
					if (dx == 0 && dy == 0 && dz == 0) continue;
					BlockPos pos = anchor.m_7918_(dx, dy, dz);
					// A cell that fails either check rejects placement at once, before its block
					// state is read.
					if (!level.m_46739_(pos) || !level.m_6857_().m_61937_(pos)) return false;
					BlockState state = level.m_8055_(pos);
					// Replaceable blocks never block placement
					if (!state.m_247087_() && Shapes.m_83157_(shape, state.m_60812_(level, pos).m_83216_(dx, dy, dz), BooleanOp.f_82689_)) return false;
				}
			}
		}
		return true;
	}
}

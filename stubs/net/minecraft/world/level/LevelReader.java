// Stand-in for Minecraft's LevelReader (not the real class): chunk access plus reads derived from blocks (heights, block light, free space).
package net.minecraft.world.level;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public interface LevelReader extends BlockGetter {
	/** The chunk at chunk coordinates x/z, generated first if it is new. */
	ChunkAccess m_6325_(int x, int z);
	boolean m_5776_();

	default boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }

	/** Y above the highest block that stops motion in the column (min build height when there is none). */
	default int m_6924_(Heightmap.Types type, int x, int z) {
		// The heightmap type is ignored, so every type uses this one test, unlike Minecraft, where
		// each type has its own rule.
		for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
			BlockPos pos = new BlockPos(x, y, z);
			BlockState state = m_8055_(pos);
			if (!state.m_60795_() && (!state.m_60812_(this, pos).m_83281_() || !state.m_60819_().m_76178_())) return y + 1;
		}
		return m_141937_();
	}

	/** BLOCK: the brightest emitter reachable through open blocks, minus the steps to it. SKY: 15 with nothing above, else 0. */
	default int m_45517_(LightLayer layer, BlockPos pos) {
		// Sky light here is only 15 or 0, unlike Minecraft's, which spreads sideways and dims.
		if (layer == LightLayer.SKY) return m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.m_123341_(), pos.m_123343_()) <= pos.m_123342_() ? 15 : 0;
		int best = 0;
		ArrayDeque<BlockPos> queue = new ArrayDeque<>();
		ArrayDeque<Integer> steps = new ArrayDeque<>();
		Set<BlockPos> seen = new HashSet<>();
		queue.add(pos); steps.add(0); seen.add(pos);
		while (!queue.isEmpty()) {
			BlockPos p = queue.poll();
			int d = steps.poll();
			if (15 - d <= best) break;
			BlockState state = m_8055_(p);
			best = Math.max(best, state.getLightEmission(this, p) - d);
			if (!p.equals(pos) && !state.m_60812_(this, p).m_83281_()) continue;
			for (Direction dir : Direction.values()) {
				BlockPos next = p.m_121945_(dir);
				if (next.m_123342_() < m_141937_() || next.m_123342_() >= m_151558_() || !seen.add(next)) continue;
				queue.add(next); steps.add(d + 1);
			}
		}
		return best;
	}

	default boolean m_45772_(AABB box) { return m_45756_(null, box); }
	default boolean m_45786_(Entity entity) { return m_45756_(entity, entity.m_20191_()); }
	/** True when no block collision box overlaps the box. */
	default boolean m_45756_(Entity entity, AABB box) {
		for (int x = (int) Math.floor(box.f_82288_) - 1; x <= (int) Math.floor(box.f_82291_); x++)
			for (int y = (int) Math.floor(box.f_82289_) - 1; y <= (int) Math.floor(box.f_82292_); y++)
				for (int z = (int) Math.floor(box.f_82290_) - 1; z <= (int) Math.floor(box.f_82293_); z++) {
					BlockPos pos = new BlockPos(x, y, z);
					BlockState state = m_8055_(pos);
					if (state.m_60795_()) continue;
					Vec3 offset = new Vec3(x, y, z);
					for (AABB part : state.m_60812_(this, pos).boxes()) if (part.m_82383_(offset).m_82381_(box)) return false;
				}
		return true;
	}
}

// Stand-in for Minecraft's BlockGetter (not the real class): block, block-entity and fluid reads, and a ray clip through block shapes.
package net.minecraft.world.level;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter extends LevelHeightAccessor {
	BlockState m_8055_(BlockPos pos);
	BlockEntity m_7702_(BlockPos pos);
	default FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

	/** Walks the segment and stops at the first block whose collision shape it crosses; a miss ends at the segment's end. */
	default BlockHitResult m_45547_(ClipContext context) {
		Vec3 from = context.from(), to = context.to(), delta = to.m_82546_(from);
		double length = delta.m_82553_();
		Set<BlockPos> seen = new HashSet<>();
		for (double d = 0; d <= length + 0.05; d += 0.05) {
			Vec3 p = length == 0 ? from : from.m_82549_(delta.m_82490_(Math.min(d, length) / length));
			BlockPos pos = new BlockPos((int) Math.floor(p.f_82479_), (int) Math.floor(p.f_82480_), (int) Math.floor(p.f_82481_));
			if (!seen.add(pos)) continue;
			VoxelShape shape = m_8055_(pos).m_60812_(this, pos);
			double best = Double.MAX_VALUE;
			for (AABB box : shape.boxes()) best = Math.min(best, entry(box.m_82383_(new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())), from, delta));
			if (best <= 1.0) {
				Vec3 hit = from.m_82549_(delta.m_82490_(best));
				return new BlockHitResult(hit, facing(delta), pos, false);
			}
		}
		return new BlockHitResult(to, facing(delta), new BlockPos((int) Math.floor(to.f_82479_), (int) Math.floor(to.f_82480_), (int) Math.floor(to.f_82481_)), true);
	}

	/** The face a ray along the vector enters through. */
	private static Direction facing(Vec3 d) {
		Direction best = Direction.UP;
		double score = -Double.MAX_VALUE;
		for (Direction dir : Direction.values()) {
			double s = -(dir.m_122429_() * d.f_82479_ + dir.m_122430_() * d.f_82480_ + dir.m_122431_() * d.f_82481_);
			if (s > score) { score = s; best = dir; }
		}
		return best;
	}

	/** Fraction of the segment where it enters the box (slab test), or MAX_VALUE when it misses. */
	private static double entry(AABB b, Vec3 from, Vec3 d) {
		double[] lo = {b.f_82288_, b.f_82289_, b.f_82290_}, hi = {b.f_82291_, b.f_82292_, b.f_82293_};
		double[] o = {from.f_82479_, from.f_82480_, from.f_82481_}, v = {d.f_82479_, d.f_82480_, d.f_82481_};
		double t0 = 0, t1 = 1;
		for (int i = 0; i < 3; i++) {
			if (Math.abs(v[i]) < 1e-9) { if (o[i] < lo[i] || o[i] > hi[i]) return Double.MAX_VALUE; continue; }
			double a = (lo[i] - o[i]) / v[i], c = (hi[i] - o[i]) / v[i];
			t0 = Math.max(t0, Math.min(a, c)); t1 = Math.min(t1, Math.max(a, c));
			if (t0 > t1) return Double.MAX_VALUE;
		}
		return t0;
	}
}

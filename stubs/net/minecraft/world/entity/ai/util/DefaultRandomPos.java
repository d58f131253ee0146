// Stand-in for Minecraft's DefaultRandomPos (not the real class): random nearby spots a mob can stand or fly at (air there, for walkers ground below).
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
	private static final int TRIES = 10;

	/** A spot within the ranges where the mob could stand (air at feet and head, not air below, no fluid when dry). */
	public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical, boolean dry) {
		return find(mob, horizontal, vertical, null, false, dry);
	}

	/** Like getPos, but farther from the point than the mob now is. */
	public static Vec3 getPosAway(PathfinderMob mob, int horizontal, int vertical, Vec3 awayFrom) {
		return find(mob, horizontal, vertical, awayFrom, false, false);
	}

	/** A spot within the ranges with air at it and in the flier's sight (it flies there straight, through no block). */
	public static Vec3 getAirPos(PathfinderMob mob, int horizontal, int vertical, boolean dry) {
		return find(mob, horizontal, vertical, null, true, dry);
	}

	private static Vec3 find(PathfinderMob mob, int horizontal, int vertical, Vec3 awayFrom, boolean flying, boolean dry) {
		RandomSource random = mob.m_217043_();
		BlockPos origin = mob.m_20183_();
		for (int i = 0; i < TRIES; i++) {
			BlockPos pos = new BlockPos(origin.m_123341_() + random.m_188503_(2 * horizontal + 1) - horizontal,
					origin.m_123342_() + random.m_188503_(2 * vertical + 1) - vertical,
					origin.m_123343_() + random.m_188503_(2 * horizontal + 1) - horizontal);
			Vec3 spot = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
			if (awayFrom != null && spot.m_82557_(awayFrom) <= mob.m_20182_().m_82557_(awayFrom)) continue;
			if (fits(mob.m_9236_(), pos, flying, dry) && (!flying || inSight(mob, spot))) return spot;
		}
		return null;
	}

	private static boolean inSight(PathfinderMob mob, Vec3 spot) {
		return mob.m_9236_().m_45547_(new ClipContext(mob.m_20182_(), spot, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mob)).m_6662_() == HitResult.Type.MISS;
	}

	private static boolean fits(Level level, BlockPos pos, boolean flying, boolean dry) {
		BlockState feet = level.m_8055_(pos);
		if (!feet.m_60795_() || dry && !feet.m_60819_().m_76178_()) return false;
		if (flying) return true;
		return level.m_8055_(pos.m_7494_()).m_60795_() && !level.m_8055_(pos.m_7495_()).m_60795_();
	}
}

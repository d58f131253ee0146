// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal (not the real class): about once in 120 ticks walks to a random dry spot within 10 blocks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends Goal {
	protected final PathfinderMob mob;
	private final double speedModifier;
	private Vec3 wanted;

	public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		m_7021_(EnumSet.of(Flag.MOVE));
	}

	protected Vec3 getPosition() { return DefaultRandomPos.getPos(mob, 10, 7, true); }

	@Override
	public boolean m_8036_() {
		// Unlike the game's goal, this stub does not skip strolling once the mob has been idle for
		// 100 ticks or more.
		if (mob.m_20160_() || mob.m_217043_().m_188503_(120) != 0) return false;
		wanted = getPosition();
		return wanted != null;
	}

	@Override public boolean m_8045_() { return !mob.m_21573_().m_26571_() && !mob.m_20160_(); }
	@Override public void m_8056_() { mob.m_21573_().m_26519_(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_, speedModifier); }
	@Override public void m_8041_() { mob.m_21573_().m_26573_(); }
}

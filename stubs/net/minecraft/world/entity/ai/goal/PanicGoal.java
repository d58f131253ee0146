// Stand-in for Minecraft's PanicGoal (not the real class): after being hurt by a mob, runs to a random spot nearby.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

/**
 * Runs to a random nearby spot once hurt by a mob; Minecraft also panics a burning or freezing
 * mob, which this stub does not.
 */
public class PanicGoal extends Goal {
	protected final PathfinderMob mob;
	private final double speedModifier;
	private Vec3 wanted;

	public PanicGoal(PathfinderMob mob, double speedModifier) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		m_7021_(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		if (mob.getLastHurtByMob() == null) return false;
		wanted = mob.m_21573_() instanceof FlyingPathNavigation ? DefaultRandomPos.getAirPos(mob, 5, 4, false) : DefaultRandomPos.getPos(mob, 5, 4, false);
		return wanted != null;
	}

	@Override public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }
	@Override public void m_8056_() { mob.m_21573_().m_26519_(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_, speedModifier); }
}

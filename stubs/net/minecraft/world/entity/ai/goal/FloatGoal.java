// Stand-in for Minecraft's FloatGoal (not the real class): holds the jump control while the mob is in a fluid (swimming itself is physics: nothing).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
	private final Mob mob;

	public FloatGoal(Mob mob) {
		this.mob = mob;
		m_7021_(EnumSet.of(Flag.JUMP));
	}

	/**
	 * Minecraft's goal also makes the mob jump in fluid; this one has no tick.
	 */
	@Override
	public boolean m_8036_() { return !mob.m_9236_().m_8055_(mob.m_20183_()).m_60819_().m_76178_(); }
}

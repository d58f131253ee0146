// Stand-in for Minecraft's Goal (not the real class): canUse, start, tick, canContinueToUse, stop, and the controls it takes.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
	private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

	// canUse
	public abstract boolean m_8036_();
	// canContinueToUse
	public boolean m_8045_() { return m_8036_(); }
	// start
	public void m_8056_() {}
	// stop
	public void m_8041_() {}
	// tick
	public void m_8037_() {}

	// setFlags
	public void m_7021_(EnumSet<Flag> newFlags) {
		flags.clear();
		flags.addAll(newFlags);
	}

	public EnumSet<Flag> getFlags() { return flags; }

	public enum Flag { MOVE, LOOK, JUMP, TARGET }
}

// Stand-in for Minecraft's TargetGoal (not the real class): keeps the mob's target while it is alive, attackable, within follow range and (if it must be seen) seen within 3 seconds.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
	protected final Mob mob;
	protected final boolean mustSee;
	protected LivingEntity targetMob;
	private int unseenTicks;

	public TargetGoal(Mob mob, boolean mustSee) {
		this.mob = mob;
		this.mustSee = mustSee;
		m_7021_(EnumSet.of(Flag.TARGET));
	}

	protected double getFollowDistance() { return mob.getAttributeValue(Attributes.f_22277_); }

	/** Alive, not the mob itself, not a creative or spectating player. */
	protected boolean canAttack(LivingEntity target) {
		return target != null && target != mob && target.m_6084_() && !(target instanceof Player player && (player.m_7500_() || player.m_5833_()));
	}

	@Override
	public boolean m_8045_() {
		LivingEntity target = mob.m_5448_() != null ? mob.m_5448_() : targetMob;
		if (!canAttack(target) || target.m_9236_() != mob.m_9236_()) return false;
		double range = getFollowDistance();
		if (mob.m_20280_(target) > range * range) return false;
		if (mustSee) {
			if (mob.m_142582_(target)) unseenTicks = 0;
			else if (++unseenTicks > 60) return false;
		}
		mob.m_6710_(target);
		return true;
	}

	@Override public void m_8056_() { unseenTicks = 0; }

	@Override
	public void m_8041_() {
		mob.m_6710_(null);
		targetMob = null;
	}
}

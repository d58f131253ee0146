// Stand-in for Minecraft's HurtByTargetGoal (not the real class): targets whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
	private final Class<?>[] toIgnoreDamage;
	private int timestamp;

	public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
		super(mob, true);
		this.toIgnoreDamage = toIgnoreDamage;
	}

	@Override
	public boolean m_8036_() {
		LivingEntity attacker = mob.getLastHurtByMob();
		// Unlike the game's goal, this stub does not skip a player attacker when the
		// universalAnger game rule is on.
		if (attacker == null || mob.getLastHurtByMobTimestamp() == timestamp || !canAttack(attacker)) return false;
		for (Class<?> ignored : toIgnoreDamage) {
			if (ignored.isInstance(attacker)) return false;
		}
		return true;
	}

	@Override
	public void m_8056_() {
		targetMob = mob.getLastHurtByMob();
		timestamp = mob.getLastHurtByMobTimestamp();
		mob.m_6710_(targetMob);
		super.m_8056_();
	}
}

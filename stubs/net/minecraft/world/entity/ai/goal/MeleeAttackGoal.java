// Stand-in for Minecraft's MeleeAttackGoal (not the real class): runs at the target and hits it (doHurtTarget) when within reach, once per 20 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Chases the target by re-aiming navigation every 4 to 10 ticks and hits it on a 20-tick cooldown
 * once it is within reach.
 */
public class MeleeAttackGoal extends Goal {
	protected final PathfinderMob mob;
	private final double speedModifier;
	private final boolean followingTargetEvenIfNotSeen;
	private int ticksUntilNextPathRecalculation;
	private int ticksUntilNextAttack;
	private long lastCanUseCheck = Long.MIN_VALUE / 2;

	public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
		m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	private static boolean attackable(LivingEntity target) {
		return target != null && target.m_6084_() && !(target instanceof Player player && (player.m_7500_() || player.m_5833_()));
	}

	// checked at most once a second
	@Override
	public boolean m_8036_() {
		if (mob.f_19797_ - lastCanUseCheck < 20) return false;
		lastCanUseCheck = mob.f_19797_;
		// No path is built here, unlike Minecraft, where this check also fails when no path
		// reaches a target that is out of reach.
		return attackable(mob.m_5448_());
	}

	@Override
	public boolean m_8045_() {
		LivingEntity target = mob.m_5448_();
		if (!attackable(target)) return false;
		return followingTargetEvenIfNotSeen || !mob.m_21573_().m_26571_();
	}

	@Override
	public void m_8056_() {
		mob.m_21573_().m_5624_(mob.m_5448_(), speedModifier);
		mob.m_21561_(true);
		ticksUntilNextPathRecalculation = 0;
		ticksUntilNextAttack = 0;
	}

	@Override
	public void m_8041_() {
		LivingEntity target = mob.m_5448_();
		if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) mob.m_6710_(null);
		mob.m_21561_(false);
		mob.m_21573_().m_26573_();
	}

	@Override
	public void m_8037_() {
		LivingEntity target = mob.m_5448_();
		if (target == null) return;
		mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
		if (--ticksUntilNextPathRecalculation <= 0) {
			ticksUntilNextPathRecalculation = 4 + mob.m_217043_().m_188503_(7);
			mob.m_21573_().m_5624_(target, speedModifier);
		}
		ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
		if (ticksUntilNextAttack <= 0 && mob.m_20280_(target) <= attackReachSqr(target)) {
			ticksUntilNextAttack = 20;
			mob.m_7327_(target);
		}
	}

	private double attackReachSqr(LivingEntity target) {
		AABB own = mob.m_20191_();
		AABB other = target.m_20191_();
		double reach = (own.f_82291_ - own.f_82288_) * 2.0;
		return reach * reach + (other.f_82291_ - other.f_82288_);
	}
}

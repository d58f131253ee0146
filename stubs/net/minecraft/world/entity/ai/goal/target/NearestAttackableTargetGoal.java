// Stand-in for Minecraft's NearestAttackableTargetGoal (not the real class): now and then picks the nearest attackable entity of a class within follow range (seen, if it must be) and makes it the target.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
	private final Class<T> targetType;
	private final int randomInterval;
	private final Predicate<LivingEntity> selector;

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
		this(mob, targetType, 10, mustSee, false, null);
	}

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
		super(mob, mustSee);
		this.targetType = targetType;
		this.randomInterval = randomInterval;
		this.selector = selector;
	}

	@Override
	public boolean m_8036_() {
		if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
		double range = getFollowDistance();
		targetMob = mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82377_(range, 4.0, range),
				entity -> canAttack(entity) && mob.m_20280_(entity) <= range * range
						&& (selector == null || selector.test(entity)) && (!mustSee || mob.m_142582_(entity)))
				.stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
		return targetMob != null;
	}

	@Override
	public void m_8056_() {
		mob.m_6710_(targetMob);
		super.m_8056_();
	}
}

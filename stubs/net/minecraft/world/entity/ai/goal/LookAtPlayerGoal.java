// Stand-in for Minecraft's LookAtPlayerGoal (not the real class): now and then looks at the mob's target or the nearest entity of a class in range, for a while.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
	private final Mob mob;
	private final Class<? extends LivingEntity> lookAtType;
	private final float lookDistance;
	private LivingEntity lookAt;
	private int lookTime;

	public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
		this.mob = mob;
		this.lookAtType = lookAtType;
		this.lookDistance = lookDistance;
		m_7021_(EnumSet.of(Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		if (mob.m_217043_().m_188501_() >= 0.02F) return false;
		if (mob.m_5448_() != null) {
			lookAt = mob.m_5448_();
		} else {
			lookAt = mob.m_9236_().m_6443_(lookAtType, mob.m_20191_().m_82377_(lookDistance, 3.0, lookDistance),
					entity -> entity != mob && entity.m_6084_() && mob.m_20280_(entity) <= lookDistance * lookDistance)
					.stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
		}
		return lookAt != null;
	}

	@Override
	public boolean m_8045_() {
		return lookAt.m_6084_() && mob.m_20280_(lookAt) <= lookDistance * lookDistance && lookTime > 0;
	}

	@Override public void m_8056_() { lookTime = 40 + mob.m_217043_().m_188503_(40); }
	@Override public void m_8041_() { lookAt = null; }

	@Override
	public void m_8037_() {
		if (lookAt.m_6084_()) mob.m_21563_().m_24960_(lookAt, 10.0F, 40.0F);
		lookTime--;
	}
}

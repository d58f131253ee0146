// Stand-in for Minecraft's PathNavigation (not the real class): keeps a target (an entity followed or a position) and speed, and each tick points the move control at it; no path is searched.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
	protected final Mob mob;
	protected final Level level;
	private Entity targetEntity;
	private Vec3 targetPos;
	private double speedModifier;
	private boolean canFloat;

	protected PathNavigation(Mob mob, Level level) {
		this.mob = mob;
		this.level = level;
	}

	/** Whether distances count height too (flying) or only across the ground. */
	protected abstract boolean flies();

	// moveTo(entity, speed): follows the entity until stopped
	public boolean m_5624_(Entity entity, double speed) {
		if (entity == null) return false;
		targetEntity = entity;
		targetPos = null;
		speedModifier = speed;
		return true;
	}

	// moveTo(x, y, z, speed): done once there
	public boolean m_26519_(double x, double y, double z, double speed) {
		targetPos = new Vec3(x, y, z);
		targetEntity = null;
		speedModifier = speed;
		return true;
	}

	public void setSpeedModifier(double speed) { speedModifier = speed; }

	// isDone
	public boolean m_26571_() { return targetEntity == null && targetPos == null; }

	// stop: forgets the target and halts the mob
	public void m_26573_() {
		targetEntity = null;
		targetPos = null;
		mob.getMoveControl().stop();
	}

	// setCanFloat
	public void m_7008_(boolean canFloat) { this.canFloat = canFloat; }

	private static double halfWidth(AABB box) { return (box.f_82291_ - box.f_82288_) / 2.0; }

	/** Points the move control at the target; an entity is approached until the two boxes touch. */
	public void tick() {
		if (m_26571_()) return;
		if (targetEntity != null && (!targetEntity.m_6084_() || targetEntity.m_9236_() != level)) {
			m_26573_();
			return;
		}
		Vec3 goal = targetEntity != null ? targetEntity.m_20182_() : targetPos;
		double dx = goal.f_82479_ - mob.m_20185_();
		double dy = flies() ? goal.f_82480_ - mob.m_20186_() : 0.0;
		double dz = goal.f_82481_ - mob.m_20189_();
		double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
		double keepOff = targetEntity != null ? halfWidth(mob.m_20191_()) + halfWidth(targetEntity.m_20191_()) : 0.0;
		if (distance <= keepOff + 1.0E-3) {
			if (targetEntity == null) m_26573_();
			else mob.getMoveControl().stop();
			return;
		}
		double scale = (distance - keepOff) / distance;
		mob.getMoveControl().m_6849_(mob.m_20185_() + dx * scale, flies() ? mob.m_20186_() + dy * scale : mob.m_20186_(), mob.m_20189_() + dz * scale, speedModifier);
	}
}

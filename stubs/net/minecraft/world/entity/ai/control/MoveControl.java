// Stand-in for Minecraft's MoveControl (not the real class): a wanted position and speed; each tick the mob steps straight toward it (no collision, no gravity).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
	protected final Mob mob;
	private double wantedX;
	private double wantedY;
	private double wantedZ;
	private double speedModifier;
	private boolean hasWanted;

	public MoveControl(Mob mob) { this.mob = mob; }

	// setWantedPosition
	public void m_6849_(double x, double y, double z, double speed) {
		wantedX = x;
		wantedY = y;
		wantedZ = z;
		speedModifier = speed;
		hasWanted = true;
	}

	public void stop() { hasWanted = false; }

	/** Whether the mob also moves up and down (flying) or keeps its height. */
	protected boolean movesVertically() { return false; }

	/** One step of (speed modifier x movement speed) blocks toward the wanted position, facing the way it goes. */
	public void tick() {
		if (!hasWanted) return;
		double dx = wantedX - mob.m_20185_();
		double dy = movesVertically() ? wantedY - mob.m_20186_() : 0.0;
		double dz = wantedZ - mob.m_20189_();
		double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
		double step = speedModifier * mob.getAttributeValue(Attributes.f_22279_);
		if (distance <= step || distance < 1.0E-4) {
			mob.m_6034_(mob.m_20185_() + dx, mob.m_20186_() + dy, mob.m_20189_() + dz);
			mob.m_20256_(Vec3.f_82478_);
			hasWanted = false;
			return;
		}
		Vec3 motion = new Vec3(dx / distance * step, dy / distance * step, dz / distance * step);
		mob.m_6034_(mob.m_20185_() + motion.f_82479_, mob.m_20186_() + motion.f_82480_, mob.m_20189_() + motion.f_82481_);
		mob.m_20256_(motion);
		if (dx * dx + dz * dz > 1.0E-6) {
			float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
			mob.m_146922_(yaw);
			mob.m_5618_(yaw);
		}
	}
}

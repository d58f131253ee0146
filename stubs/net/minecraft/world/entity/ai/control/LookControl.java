// Stand-in for Minecraft's LookControl (not the real class): a point to look at; each tick the mob's head and pitch turn to it.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
	protected final Mob mob;
	private Vec3 wanted;

	public LookControl(Mob mob) { this.mob = mob; }

	// setLookAt(entity, max yaw change, max pitch change): looks at the entity's eyes
	public void m_24960_(Entity entity, float maxYRot, float maxXRot) { wanted = entity.m_146892_(); }

	public void lookAt(double x, double y, double z) { wanted = new Vec3(x, y, z); }

	/** Turns the head toward the point asked for this tick, then forgets it. */
	public void tick() {
		if (wanted == null) return;
		Vec3 eye = mob.m_146892_();
		double dx = wanted.f_82479_ - eye.f_82479_;
		double dy = wanted.f_82480_ - eye.f_82480_;
		double dz = wanted.f_82481_ - eye.f_82481_;
		double horizontal = Math.sqrt(dx * dx + dz * dz);
		if (horizontal > 1.0E-5 || Math.abs(dy) > 1.0E-5) {
			mob.m_5616_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
			mob.setXRot((float) -Math.toDegrees(Math.atan2(dy, horizontal)));
		}
		wanted = null;
	}
}

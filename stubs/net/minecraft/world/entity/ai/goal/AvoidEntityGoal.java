// Stand-in for Minecraft's AvoidEntityGoal (not the real class): when an entity of a class is within range, runs to a spot farther from it; faster when it is close.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
	protected final PathfinderMob mob;
	private final Class<T> avoidClass;
	private final float maxDist;
	private final double walkSpeedModifier;
	private final double sprintSpeedModifier;
	protected T toAvoid;
	private Vec3 wanted;

	public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier) {
		this.mob = mob;
		this.avoidClass = avoidClass;
		this.maxDist = maxDist;
		this.walkSpeedModifier = walkSpeedModifier;
		this.sprintSpeedModifier = sprintSpeedModifier;
		m_7021_(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		toAvoid = mob.m_9236_().m_6443_(avoidClass, mob.m_20191_().m_82377_(maxDist, 3.0, maxDist),
				entity -> entity.m_6084_() && mob.m_20280_(entity) <= maxDist * maxDist
						&& !(entity instanceof Player player && (player.m_7500_() || player.m_5833_())))
				.stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
		if (toAvoid == null) return false;
		wanted = DefaultRandomPos.getPosAway(mob, 16, 7, toAvoid.m_20182_());
		// Unlike the game's goal, which goes ahead only when the navigation can build a path to
		// the escape spot, this stub takes any spot it finds.
		return wanted != null;
	}

	@Override public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }
	@Override public void m_8056_() { mob.m_21573_().m_26519_(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_, walkSpeedModifier); }
	@Override public void m_8041_() { toAvoid = null; }

	@Override
	public void m_8037_() {
		if (toAvoid != null) mob.m_21573_().setSpeedModifier(mob.m_20280_(toAvoid) < 49.0 ? sprintSpeedModifier : walkSpeedModifier);
	}
}

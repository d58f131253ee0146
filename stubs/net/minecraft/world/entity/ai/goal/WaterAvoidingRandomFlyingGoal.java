// Stand-in for Minecraft's WaterAvoidingRandomFlyingGoal (not the real class): like the stroll, but to a random dry air spot.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomFlyingGoal extends WaterAvoidingRandomStrollGoal {
	public WaterAvoidingRandomFlyingGoal(PathfinderMob mob, double speedModifier) { super(mob, speedModifier); }

	@Override protected Vec3 getPosition() { return DefaultRandomPos.getAirPos(mob, 8, 7, true); }
}

// Stand-in for Minecraft's FlyingPathNavigation (not the real class): navigation through the air, with the door flag the mod sets.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class FlyingPathNavigation extends PathNavigation {
	private boolean canOpenDoors;

	public FlyingPathNavigation(Mob mob, Level level) { super(mob, level); }

	@Override protected boolean flies() { return true; }

	// setCanOpenDoors
	public void m_26440_(boolean canOpenDoors) { this.canOpenDoors = canOpenDoors; }
}

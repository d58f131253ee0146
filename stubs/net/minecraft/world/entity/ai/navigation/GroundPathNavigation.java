// Stand-in for Minecraft's GroundPathNavigation (not the real class): navigation across the ground, with the door flags the mod sets.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
	private boolean canOpenDoors;
	private boolean canPassDoors;

	public GroundPathNavigation(Mob mob, Level level) { super(mob, level); }

	@Override protected boolean flies() { return false; }

	// setCanOpenDoors
	public void m_26477_(boolean canOpenDoors) { this.canOpenDoors = canOpenDoors; }
	// setCanPassDoors
	public void m_148214_(boolean canPassDoors) { this.canPassDoors = canPassDoors; }
}

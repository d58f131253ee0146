// Stand-in for Minecraft's FlyingMoveControl (not the real class): a move control that also moves up and down.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class FlyingMoveControl extends MoveControl {
	/**
	 * Both are unused here; Minecraft uses them to limit turning and to hover.
	 */
	private final int maxTurn;
	private final boolean hoversInPlace;

	public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
		super(mob);
		this.maxTurn = maxTurn;
		this.hoversInPlace = hoversInPlace;
	}

	@Override protected boolean movesVertically() { return true; }
}

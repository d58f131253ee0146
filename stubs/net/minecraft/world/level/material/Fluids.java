// Stand-in for Minecraft's Fluids (not the real class): no fluid, water and lava.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;

public final class Fluids {
	private Fluids() {}

	/** EMPTY */
	public static final Fluid f_76191_ = new Fluid(true, () -> Blocks.f_50016_.m_49966_());
	/** WATER */
	public static final Fluid f_76193_ = new Fluid(false, () -> Blocks.WATER.m_49966_());
	public static final Fluid LAVA = new Fluid(false, () -> Blocks.f_49991_.m_49966_());
}

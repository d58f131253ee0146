// Stand-in for Minecraft's ClipContext (not the real class): the segment of a ray clip and what it collides with.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
	private final Vec3 from, to;

	public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.from = from; this.to = to; }

	public Vec3 from() { return from; }
	public Vec3 to() { return to; }

	/** Which block shape stops the ray (the stand-in clips against collision shapes). */
	public enum Block { COLLIDER }
	/** Which fluids stop the ray (the stand-in lets every fluid through). */
	public enum Fluid { NONE }
}

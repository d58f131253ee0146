// Stand-in for Minecraft's BooleanOp (not the real class): how two shapes combine, per point.
package net.minecraft.world.phys.shapes;

@FunctionalInterface
public interface BooleanOp {
	/** In both shapes. */
	BooleanOp f_82689_ = (a, b) -> a && b;

	boolean apply(boolean inFirst, boolean inSecond);
}

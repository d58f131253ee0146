// Stand-in for Minecraft's Direction (not the real class): the six directions with steps, axes, rotation and data values.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
	DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

	private final int stepX, stepY, stepZ, data2d;

	Direction(int sx, int sy, int sz, int data2d) { stepX = sx; stepY = sy; stepZ = sz; this.data2d = data2d; }

	public int m_122429_() { return stepX; }
	public int m_122430_() { return stepY; }
	public int m_122431_() { return stepZ; }

	public Axis m_122434_() { return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z; }

	public Direction m_122424_() {
		return switch (this) { case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST; };
	}
	/** Clockwise around the Y axis seen from above. */
	public Direction m_122427_() {
		return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> throw new IllegalStateException("No y-clockwise of " + this); };
	}
	public Direction m_122428_() { return m_122427_().m_122424_(); }

	/** Horizontal index: south 0, west 1, north 2, east 3. */
	public int m_122416_() { return data2d; }
	public static Direction m_122407_(int i) {
		// Minecraft picks index abs(i % 4), so -1 gives WEST, while floorMod here gives 3, which
		// is EAST. m_122376_ differs the same way over six.
		int k = Math.floorMod(i, 4);
		for (Direction d : values()) if (d.data2d == k) return d;
		throw new IllegalStateException();
	}
	public int m_122411_() { return ordinal(); }
	public static Direction m_122376_(int i) { return values()[Math.floorMod(i, 6)]; }

	/** Yaw in degrees that faces this way. */
	public float m_122435_() { return (data2d & 3) * 90.0F; }

	@Override public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); }

	public enum Axis implements StringRepresentable {
		X, Y, Z;
		public boolean m_122479_() { return this != Y; }
		@Override public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); }
	}

	public enum Plane implements Iterable<Direction> {
		HORIZONTAL(List.of(NORTH, EAST, SOUTH, WEST));
		private final List<Direction> faces;
		Plane(List<Direction> faces) { this.faces = faces; }
		@Override public Iterator<Direction> iterator() { return faces.iterator(); }
	}
}

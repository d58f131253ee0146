// Stand-in for Minecraft's ChunkPos (not the real class): a chunk's x/z and its block range.
package net.minecraft.world.level;

public class ChunkPos {
	public final int x, z;

	public ChunkPos(int x, int z) { this.x = x; this.z = z; }

	public int m_45604_() { return x << 4; }
	public int m_45605_() { return z << 4; }
	public int m_45608_() { return (x << 4) + 15; }
	public int m_45609_() { return (z << 4) + 15; }

	@Override public boolean equals(Object o) { return o instanceof ChunkPos c && c.x == x && c.z == z; }
	@Override public int hashCode() { return 31 * x + z; }
	@Override public String toString() { return "[" + x + ", " + z + "]"; }
}

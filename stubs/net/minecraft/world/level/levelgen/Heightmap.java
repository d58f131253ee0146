// Stand-in for Minecraft's Heightmap (not the real class): the heightmap kind a height query names; heights are read from the blocks.
package net.minecraft.world.level.levelgen;

public class Heightmap {
	public enum Types { MOTION_BLOCKING_NO_LEAVES }
}

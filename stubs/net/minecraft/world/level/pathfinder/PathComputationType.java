// Stand-in for Minecraft's PathComputationType (not the real class): the kind of mover a path is asked for.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {
	LAND, WATER, AIR
}

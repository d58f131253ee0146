// Stand-in for Minecraft's Pose (not the real class): the one pose the stand-in's entities take.
package net.minecraft.world.entity;

public enum Pose {
	STANDING
}

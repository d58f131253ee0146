// Stand-in for Minecraft's RandomState (not the real class): handed to generators; the mod's generators seed themselves.
package net.minecraft.world.level.levelgen;

public class RandomState {}

// Stand-in for Minecraft's StructureManager (not the real class): handed to chunk generators; the stand-in places no structures.
package net.minecraft.world.level;

public class StructureManager {}

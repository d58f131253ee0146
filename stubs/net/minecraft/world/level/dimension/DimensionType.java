// Stand-in for Minecraft's DimensionType (not the real class): only named through its registry key.
package net.minecraft.world.level.dimension;

public class DimensionType {}

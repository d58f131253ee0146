// Stand-in for Minecraft's Blender (not the real class): handed to fill-from-noise; no blending with old chunks.
package net.minecraft.world.level.levelgen.blending;

public class Blender {}

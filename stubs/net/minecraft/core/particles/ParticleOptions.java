// Stand-in for Minecraft's ParticleOptions (not the real class): what a particle call passes; particles draw nothing.
package net.minecraft.core.particles;

public interface ParticleOptions {
}

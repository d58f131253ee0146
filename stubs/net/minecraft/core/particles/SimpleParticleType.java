// Stand-in for Minecraft's SimpleParticleType (not the real class): a particle kind without options, named by id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class SimpleParticleType implements ParticleOptions {
	private final ResourceLocation id;
	public SimpleParticleType(ResourceLocation id) { this.id = id; }
	@Override public String toString() { return id.toString(); }
}

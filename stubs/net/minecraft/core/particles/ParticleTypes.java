// Stand-in for Minecraft's ParticleTypes (not the real class): the particle kinds the mod names, ids after their field names.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
	private ParticleTypes() {}
	public static final SimpleParticleType f_123796_ = new SimpleParticleType(ResourceLocation.fromNamespaceAndPath("minecraft", "f_123796_"));
	public static final SimpleParticleType f_175830_ = new SimpleParticleType(ResourceLocation.fromNamespaceAndPath("minecraft", "f_175830_"));
}

// Stand-in for Minecraft's SoundEvent (not the real class): a sound id and its hearing range.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
	private final ResourceLocation location;

	private SoundEvent(ResourceLocation location) { this.location = location; }

	/** A sound heard further the louder it is played. */
	public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location); }

	public ResourceLocation m_11660_() { return location; }
	/** Hearing range for the volume: 16 blocks, more above volume 1. */
	public float m_215668_(float volume) { return volume > 1.0F ? 16.0F * volume : 16.0F; }

	@Override public String toString() { return "SoundEvent[" + location + "]"; }
}

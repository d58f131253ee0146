// Stand-in for Minecraft's Sound (not the real class): one sound file of a sound event with its volume, pitch, weight, type, streaming and attenuation distance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public class Sound {
	private final ResourceLocation location;
	private final float volume;
	private final float pitch;
	private final int weight;
	private final Type type;
	private final boolean stream;
	private final boolean preload;
	private final int attenuationDistance;

	public Sound(String location, float volume, float pitch, int weight, Type type, boolean stream, boolean preload, int attenuationDistance) {
		this.location = ResourceLocation.m_135820_(location);
		this.volume = volume;
		this.pitch = pitch;
		this.weight = weight;
		this.type = type;
		this.stream = stream;
		this.preload = preload;
		this.attenuationDistance = attenuationDistance;
	}

	/** getLocation */
	public ResourceLocation m_119787_() { return location; }
	/** getVolume */
	public float m_235146_() { return volume; }
	/** getPitch */
	public float m_235147_() { return pitch; }
	/** getWeight */
	public int m_7789_() { return weight; }
	/** getType */
	public Type m_119795_() { return type; }
	/** shouldStream */
	public boolean m_119796_() { return stream; }
	/** shouldPreload */
	public boolean m_119797_() { return preload; }
	/** getAttenuationDistance */
	public int m_119798_() { return attenuationDistance; }

	@Override
	public String toString() { return "Sound[" + location + ", range " + attenuationDistance + (stream ? ", stream" : "") + "]"; }

	public enum Type { FILE, SOUND_EVENT }
}

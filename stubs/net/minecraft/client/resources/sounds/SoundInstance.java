// Stand-in for Minecraft's SoundInstance (not the real class): a sound to be played, resolved against the sound manager.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;

public interface SoundInstance {
	/** resolve: picks the sound this instance plays; null when the event is unknown */
	WeighedSoundEvents m_6775_(SoundManager manager);

	/** canStartSilent */
	default boolean m_7784_() { return false; }

	enum Attenuation { NONE, LINEAR }
}

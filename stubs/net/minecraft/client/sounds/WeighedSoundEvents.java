// Stand-in for Minecraft's WeighedSoundEvents (not the real class): the sounds of one sound event, one picked by weight.
package net.minecraft.client.sounds;

import java.util.List;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.util.RandomSource;

public class WeighedSoundEvents {
	private final List<Sound> sounds;

	public WeighedSoundEvents(List<Sound> sounds) { this.sounds = List.copyOf(sounds); }

	/** getSound: a sound picked by weight */
	public Sound m_213718_(RandomSource random) {
		int total = 0;
		for (Sound sound : sounds) total += sound.m_7789_();
		if (total <= 0) return SoundManager.f_120344_;
		int pick = random.m_188503_(total);
		for (Sound sound : sounds) {
			pick -= sound.m_7789_();
			if (pick < 0) return sound;
		}
		return SoundManager.f_120344_;
	}

	public List<Sound> sounds() { return sounds; }
}

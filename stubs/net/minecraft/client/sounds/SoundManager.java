// Stand-in for Minecraft's SoundManager (not the real class): plays, ticks and stops sound instances; every sound event has one sound file named after it.
package net.minecraft.client.sounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;

public class SoundManager {
	/** EMPTY_SOUND */
	public static final Sound f_120344_ = new Sound("minecraft:empty", 1.0F, 1.0F, 1, Sound.Type.FILE, false, false, 16);
	/** INTENTIONALLY_EMPTY_SOUND */
	public static final Sound f_271451_ = new Sound("minecraft:intentionally_empty", 1.0F, 1.0F, 1, Sound.Type.FILE, false, false, 16);

	private final Map<ResourceLocation, WeighedSoundEvents> events = new HashMap<>();
	private final SoundEngine engine = new SoundEngine(this);

	/** getSoundEvent */
	public WeighedSoundEvents m_120384_(ResourceLocation location) {
		return events.computeIfAbsent(location, l -> new WeighedSoundEvents(List.of(new Sound(l.toString(), 1.0F, 1.0F, 1, Sound.Type.FILE, false, false, 16))));
	}

	/** Replaces the sounds of an event (e.g. to mark one as streamed). */
	public void register(ResourceLocation location, WeighedSoundEvents sounds) { events.put(location, sounds); }

	/** play */
	public void m_120367_(SoundInstance instance) { engine.play(instance); }

	/** stop */
	public void m_120399_(SoundInstance instance) { engine.stop(instance); }

	/** isActive */
	public boolean m_120403_(SoundInstance instance) { return engine.isActive(instance); }

	/** One client tick of the playing sounds. */
	public void tick() { engine.tick(); }

	public List<SoundInstance> playing() { return engine.playing(); }

	public SoundEngine engine() { return engine; }
}

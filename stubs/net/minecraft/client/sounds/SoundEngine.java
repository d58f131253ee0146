// Stand-in for Minecraft's SoundEngine (not the real class): the playing sound instances, each with its (silent) channel; streamed sounds post PlayStreamingSourceEvent.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import com.mojang.blaze3d.audio.Channel;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraftforge.client.event.sound.PlayStreamingSourceEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundEngine {
	/** executor: channel work runs at once on the calling thread */
	public final Executor f_120223_ = Runnable::run;
	private final SoundManager manager;
	private final Map<SoundInstance, Channel> playing = new LinkedHashMap<>();

	SoundEngine(SoundManager manager) { this.manager = manager; }

	void play(SoundInstance instance) {
		if (playing.containsKey(instance)) return;
		if (instance instanceof AbstractTickableSoundInstance tickable && tickable.m_7801_()) return;
		WeighedSoundEvents events = instance.m_6775_(manager);
		Sound sound = instance instanceof AbstractSoundInstance abstractInstance ? abstractInstance.getSound() : null;
		if (events == null || sound == null || sound == SoundManager.f_120344_ || sound == SoundManager.f_271451_) return;
		if (instance instanceof AbstractSoundInstance abstractInstance && abstractInstance.getVolume() <= 0.0F && !instance.m_7784_()) return;
		Channel channel = new Channel();
		playing.put(instance, channel);
		if (sound.m_119796_()) MinecraftForge.EVENT_BUS.post(new PlayStreamingSourceEvent(this, instance, channel));
	}

	void stop(SoundInstance instance) { playing.remove(instance); }

	boolean isActive(SoundInstance instance) { return playing.containsKey(instance); }

	/** Ticks tickable sounds (client-side work, see ClientLevel.runClientSide) and drops stopped ones; a sound that is not tickable has played once a tick has passed. */
	void tick() {
		for (SoundInstance instance : new ArrayList<>(playing.keySet())) {
			if (!(instance instanceof AbstractTickableSoundInstance tickable)) {
				playing.remove(instance);
				continue;
			}
			if (!tickable.m_7801_()) ClientLevel.runClientSide(tickable::m_7788_);
			if (tickable.m_7801_()) playing.remove(instance);
		}
	}

	List<SoundInstance> playing() { return List.copyOf(playing.keySet()); }

	public Channel channel(SoundInstance instance) { return playing.get(instance); }
}

// Stand-in for Forge's PlayStreamingSourceEvent (not the real class): a streamed sound started on a channel of the sound engine.
package net.minecraftforge.client.event.sound;

import com.mojang.blaze3d.audio.Channel;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraftforge.eventbus.api.Event;

public class PlayStreamingSourceEvent extends Event {
	private final SoundEngine engine;
	private final SoundInstance sound;
	private final Channel channel;

	public PlayStreamingSourceEvent(SoundEngine engine, SoundInstance sound, Channel channel) {
		this.engine = engine;
		this.sound = sound;
		this.channel = channel;
	}

	public SoundEngine getEngine() { return engine; }
	public SoundInstance getSound() { return sound; }
	public Channel getChannel() { return channel; }
}

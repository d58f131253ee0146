// Stand-in for Minecraft's AbstractSoundInstance (not the real class): event, source, position, volume, pitch, looping, delay, attenuation, relative, and the resolved sound.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
	/** sound (set by resolve) */
	protected Sound f_119570_;
	protected final SoundSource source;
	protected final ResourceLocation location;
	protected final RandomSource random;
	/** volume */
	protected float f_119573_ = 1.0F;
	/** pitch */
	protected float f_119574_ = 1.0F;
	/** x, y, z */
	protected double f_119575_;
	protected double f_119576_;
	protected double f_119577_;
	/** looping */
	protected boolean f_119578_;
	/** delay */
	protected int f_119579_;
	/** attenuation */
	protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;
	/** relative */
	protected boolean f_119582_;

	protected AbstractSoundInstance(SoundEvent event, SoundSource source, RandomSource random) {
		this.location = event.m_11660_();
		this.source = source;
		this.random = random;
	}

	@Override
	public WeighedSoundEvents m_6775_(SoundManager manager) {
		WeighedSoundEvents events = manager.m_120384_(location);
		// A missing event gives the empty sound here. Minecraft also first checks for its
		// intentionally empty sound location and resolves that to its intentionally empty sound
		// and event.
		f_119570_ = events == null ? SoundManager.f_120344_ : events.m_213718_(random);
		return events;
	}

	public ResourceLocation getLocation() { return location; }
	public Sound getSound() { return f_119570_; }
	public float getVolume() { return f_119573_; }

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + location + " at " + Math.round(f_119575_ * 10) / 10.0 + ", " + Math.round(f_119576_ * 10) / 10.0 + ", "
			+ Math.round(f_119577_ * 10) / 10.0 + ", volume " + f_119573_ + (f_119578_ ? ", looping" : "") + "]";
	}
}

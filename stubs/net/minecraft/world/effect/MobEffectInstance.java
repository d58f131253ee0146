// Stand-in for Minecraft's MobEffectInstance (not the real class): an effect with duration (ticks left), amplifier and display flags.
package net.minecraft.world.effect;

public class MobEffectInstance {
	private final MobEffect effect;
	private int duration;
	private int amplifier;
	private final boolean ambient;
	private final boolean visible;
	private final boolean showIcon;

	public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.visible = visible;
		this.showIcon = showIcon;
	}

	public MobEffect getEffect() { return effect; }
	public int getDuration() { return duration; }
	public int getAmplifier() { return amplifier; }

	/** Takes over a stronger or longer instance of the same effect; true if anything changed. */
	public boolean update(MobEffectInstance other) {
		boolean changed = false;
		// A weaker, longer effect is dropped; Minecraft keeps it hidden for later.
		if (other.amplifier > amplifier || other.amplifier == amplifier && other.duration > duration) {
			amplifier = other.amplifier;
			duration = other.duration;
			changed = true;
		}
		return changed;
	}

	/** One tick passes; false once the effect has run out. */
	public boolean tick() { return --duration > 0; }

	@Override public String toString() { return effect + " x" + (amplifier + 1) + ", " + duration + " ticks"; }
}

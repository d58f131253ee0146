// Stand-in for Minecraft's MobEffects (not the real class): the vanilla effects the mod names, as plain instances.
package net.minecraft.world.effect;

public class MobEffects {
	public static final MobEffect f_19596_ = named("movement_speed", MobEffectCategory.BENEFICIAL);
	public static final MobEffect f_19597_ = named("movement_slowdown", MobEffectCategory.HARMFUL);
	public static final MobEffect f_19604_ = named("confusion", MobEffectCategory.HARMFUL);
	public static final MobEffect f_19610_ = named("blindness", MobEffectCategory.HARMFUL);
	public static final MobEffect f_216964_ = named("darkness", MobEffectCategory.HARMFUL);

	private static MobEffect named(String name, MobEffectCategory category) {
		return new MobEffect(category, 0) {
			@Override public String toString() { return name; }
		};
	}
}

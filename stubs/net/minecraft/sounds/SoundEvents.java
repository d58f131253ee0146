// Stand-in for Minecraft's SoundEvents (not the real class): the vanilla sounds the mod names, ids after their field names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	private SoundEvents() {}
	/**
	 * Each sound id here is minecraft: plus the field's own name, unlike the game, where each
	 * vanilla sound is registered under its real sound name.
	 */
	public static final SoundEvent f_11678_ = SoundEvent.m_262824_(id("f_11678_"));
	public static final Holder<SoundEvent> f_11689_ = Holder.of(null, SoundEvent.m_262824_(id("f_11689_")));
	public static final SoundEvent f_11691_ = SoundEvent.m_262824_(id("f_11691_"));
	public static final SoundEvent f_11724_ = SoundEvent.m_262824_(id("f_11724_"));
	public static final SoundEvent f_11725_ = SoundEvent.m_262824_(id("f_11725_"));
	public static final SoundEvent f_11740_ = SoundEvent.m_262824_(id("f_11740_"));
	public static final SoundEvent f_11741_ = SoundEvent.m_262824_(id("f_11741_"));
	public static final SoundEvent f_11749_ = SoundEvent.m_262824_(id("f_11749_"));
	public static final SoundEvent f_11852_ = SoundEvent.m_262824_(id("f_11852_"));
	public static final SoundEvent f_11871_ = SoundEvent.m_262824_(id("f_11871_"));
	public static final SoundEvent f_11911_ = SoundEvent.m_262824_(id("f_11911_"));
	public static final SoundEvent f_11917_ = SoundEvent.m_262824_(id("f_11917_"));
	public static final SoundEvent f_11937_ = SoundEvent.m_262824_(id("f_11937_"));
	public static final SoundEvent f_11970_ = SoundEvent.m_262824_(id("f_11970_"));
	public static final SoundEvent f_11983_ = SoundEvent.m_262824_(id("f_11983_"));
	public static final SoundEvent f_12055_ = SoundEvent.m_262824_(id("f_12055_"));
	public static final SoundEvent f_12088_ = SoundEvent.m_262824_(id("f_12088_"));
	public static final SoundEvent f_12089_ = SoundEvent.m_262824_(id("f_12089_"));
	public static final SoundEvent f_12229_ = SoundEvent.m_262824_(id("f_12229_"));
	public static final SoundEvent f_12230_ = SoundEvent.m_262824_(id("f_12230_"));
	public static final SoundEvent f_12231_ = SoundEvent.m_262824_(id("f_12231_"));
	public static final SoundEvent f_12404_ = SoundEvent.m_262824_(id("f_12404_"));
	public static final SoundEvent f_215750_ = SoundEvent.m_262824_(id("f_215750_"));
	public static final SoundEvent f_215769_ = SoundEvent.m_262824_(id("f_215769_"));
	public static final SoundEvent f_215776_ = SoundEvent.m_262824_(id("f_215776_"));

	private static ResourceLocation id(String field) { return ResourceLocation.fromNamespaceAndPath("minecraft", field); }
}

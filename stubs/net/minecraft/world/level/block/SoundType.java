// Stand-in for Minecraft's SoundType (not the real class): the block sound sets the mod names, as plain values (audio does nothing).
package net.minecraft.world.level.block;

public final class SoundType {
	private SoundType() {}

	public static final SoundType f_222473_ = new SoundType();
	public static final SoundType f_56736_ = new SoundType();
	public static final SoundType f_56740_ = new SoundType();
	public static final SoundType f_56742_ = new SoundType();
	public static final SoundType f_56743_ = new SoundType();
	public static final SoundType f_56744_ = new SoundType();
	public static final SoundType f_56745_ = new SoundType();
	public static final SoundType f_56750_ = new SoundType();
}

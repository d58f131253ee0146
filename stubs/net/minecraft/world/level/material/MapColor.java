// Stand-in for Minecraft's MapColor (not the real class): the map colours the mod names, kept as plain values.
package net.minecraft.world.level.material;

/**
 * Each constant is a bare object with no id or colour value, unlike the real class.
 */
public final class MapColor {
	private MapColor() {}

	public static final MapColor f_283743_ = new MapColor();
	public static final MapColor f_283748_ = new MapColor();
	public static final MapColor f_283757_ = new MapColor();
	public static final MapColor f_283761_ = new MapColor();
	public static final MapColor f_283779_ = new MapColor();
	public static final MapColor f_283818_ = new MapColor();
	public static final MapColor f_283825_ = new MapColor();
	public static final MapColor f_283832_ = new MapColor();
	public static final MapColor f_283843_ = new MapColor();
	public static final MapColor f_283906_ = new MapColor();
	public static final MapColor f_283913_ = new MapColor();
	public static final MapColor f_283915_ = new MapColor();
	public static final MapColor f_283927_ = new MapColor();
	public static final MapColor f_283942_ = new MapColor();
}

// Stand-in for Minecraft's Mth (not the real class): the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
	private Mth() {}

	public static int m_14107_(double v) { return (int) Math.floor(v); }
	public static int m_14165_(double v) { return (int) Math.ceil(v); }
	public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
	public static float m_14036_(float v, float min, float max) { return Math.min(Math.max(v, min), max); }
	public static double m_14008_(double v, double min, double max) { return Math.min(Math.max(v, min), max); }
	/** Linear interpolation from start to end by delta. */
	public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
	/**
	 * Exact Math.atan2, unlike Minecraft's table-based approximation; results may differ slightly.
	 */
	public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
	/** Turns the angle (degrees) toward the target by at most maxStep, the short way round. */
	public static float m_14148_(float current, float target, float maxStep) {
		float diff = (target - current) % 360.0F;
		if (diff >= 180.0F) diff -= 360.0F;
		if (diff < -180.0F) diff += 360.0F;
		return current + Math.max(-maxStep, Math.min(maxStep, diff));
	}
	/** A random int from min to max, both included. */
	public static int m_216271_(RandomSource random, int min, int max) { return min + random.m_188503_(max - min + 1); }
}

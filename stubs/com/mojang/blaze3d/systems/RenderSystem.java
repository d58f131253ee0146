// Stand-in for Mojang's RenderSystem (not the real class): render state calls that do nothing (no graphics here).
package com.mojang.blaze3d.systems;

public final class RenderSystem {
	private RenderSystem() {}

	public static void enableBlend() {}
	public static void disableBlend() {}
	public static void defaultBlendFunc() {}
	public static void enableDepthTest() {}
	public static void disableDepthTest() {}
	public static void resetTextureMatrix() {}
	public static void setShaderColor(float red, float green, float blue, float alpha) {}
}

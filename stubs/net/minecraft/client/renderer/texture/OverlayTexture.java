// Stand-in for Minecraft's OverlayTexture (not the real class): the packed "no overlay" value.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
	/** NO_OVERLAY: overlay u 0, v 10 packed as u | v << 16 */
	public static final int f_118083_ = 10 << 16;
}

// Stand-in for Mojang's RenderTarget (not the real class): a frame buffer's size; binding does nothing.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
	/** width */
	public int f_83915_;
	/** height */
	public int f_83916_;

	public RenderTarget(int width, int height) {
		f_83915_ = width;
		f_83916_ = height;
	}

	/** bindWrite */
	public void m_83947_(boolean setViewport) {}
}

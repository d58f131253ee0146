// Stand-in for Mojang's Channel (not the real class): an audio source that only remembers whether it is paused.
package com.mojang.blaze3d.audio;

public class Channel {
	private boolean paused;

	/** pause */
	public void m_83677_() { paused = true; }

	/** unpause */
	public void m_83678_() { paused = false; }

}

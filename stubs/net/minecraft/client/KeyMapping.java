// Stand-in for Minecraft's KeyMapping (not the real class): a named key bound to one key code.
package net.minecraft.client;

public class KeyMapping {
	private final String name;
	private final int keyCode;

	public KeyMapping(String name, int keyCode, String category) {
		this.name = name;
		this.keyCode = keyCode;
	}

	/** matches */
	public boolean m_90832_(int keyCode, int scanCode) { return keyCode == this.keyCode; }

	public String name() { return name; }
	public int keyCode() { return keyCode; }
}

// Stand-in for Minecraft's Component (not the real class): chat text, literal or a translation key with arguments.
package net.minecraft.network.chat;

public interface Component {
	static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
	static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
	static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

	/** Plain rendering: the literal text, or the key followed by its arguments ("key arg1 arg2"). */
	String getString();
}

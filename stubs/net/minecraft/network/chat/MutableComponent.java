// Stand-in for Minecraft's MutableComponent (not the real class): keeps text or key, arguments and formatting.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	private final String text, key;
	private final Object[] args;
	private final List<ChatFormatting> formats = new ArrayList<>();

	MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

	public MutableComponent m_130940_(ChatFormatting format) { formats.add(format); return this; }

	@Override public String getString() {
		if (key == null) return text;
		// Minecraft translates the key and fills in the arguments; here they trail the key.
		StringBuilder b = new StringBuilder(key);
		for (Object a : args) b.append(' ').append(a instanceof Component c ? c.getString() : String.valueOf(a));
		return b.toString();
	}
	@Override public String toString() { return getString(); }
}

// Stand-in for Minecraft's Font (not the real class): text measured as 6 pixels a character, 9 a line; wrapping splits at spaces.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
	public static final int CHAR_WIDTH = 6;
	/** lineHeight */
	public final int f_92710_ = 9;

	public int width(String text) { return text.length() * CHAR_WIDTH; }

	/** width */
	public int m_92852_(Component text) { return width(text.getString()); }

	/** split: the text broken into lines no wider than maxWidth (a word longer than that gets a line of its own) */
	public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
		List<FormattedCharSequence> lines = new ArrayList<>();
		for (String paragraph : text.getString().split("\n", -1)) {
			StringBuilder line = new StringBuilder();
			for (String word : paragraph.split(" ")) {
				if (line.length() > 0 && width(line + " " + word) > maxWidth) {
					String done = line.toString();
					lines.add(() -> done);
					line.setLength(0);
				}
				if (line.length() > 0) line.append(' ');
				line.append(word);
			}
			String done = line.toString();
			lines.add(() -> done);
		}
		return lines;
	}
}

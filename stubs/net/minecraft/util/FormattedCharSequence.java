// Stand-in for Minecraft's FormattedCharSequence (not the real class): one laid-out line of text.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
	/** The line's plain text. */
	String text();
}

// Stand-in for Minecraft's ChatFormatting (not the real class): the text formats the mod applies.
package net.minecraft;

public enum ChatFormatting {
	GRAY
}

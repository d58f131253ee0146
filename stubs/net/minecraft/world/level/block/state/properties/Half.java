// Stand-in for Minecraft's Half (not the real class): the top or bottom half of a stairs block.
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public enum Half implements StringRepresentable {
	TOP, BOTTOM;

	@Override public String m_7912_() { return name().toLowerCase(Locale.ROOT); }
}

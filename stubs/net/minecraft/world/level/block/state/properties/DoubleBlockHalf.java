// Stand-in for Minecraft's DoubleBlockHalf (not the real class): the upper or lower half of a two-block-high block.
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public enum DoubleBlockHalf implements StringRepresentable {
	UPPER, LOWER;

	@Override public String m_7912_() { return name().toLowerCase(Locale.ROOT); }
}

// Stand-in for Minecraft's BlockStateProperties (not the real class): the shared properties the mod names.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
	private BlockStateProperties() {}

	/** axis */
	public static final EnumProperty<Direction.Axis> f_61364_ = EnumProperty.m_61587_("axis", Direction.Axis.class);
	/** horizontal facing */
	public static final DirectionProperty f_61374_ = DirectionProperty.of("facing", Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
	/** lit */
	public static final BooleanProperty f_61443_ = BooleanProperty.m_61465_("lit");
	/** open */
	public static final BooleanProperty f_61446_ = BooleanProperty.m_61465_("open");
}

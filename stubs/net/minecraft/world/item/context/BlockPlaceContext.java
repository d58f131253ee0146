// Stand-in for Minecraft's BlockPlaceContext (not the real class): who places what, where, against which face, and facing which way.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
	private final Level level;
	@Nullable
	private final Player player;
	private final InteractionHand hand;
	private final ItemStack stack;
	private final Direction face;
	private final BlockPos pos;

	/**
	 * Placing against the face of the clicked block: the block goes into the clicked block if that is replaceable,
	 * else into its neighbour on that face.
	 */
	public BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockPos clicked, Direction face) {
		this(level, player, hand, stack, level.m_8055_(clicked).m_247087_() ? clicked : clicked.m_121945_(face), face, true);
	}

	private BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockPos pos, Direction face, boolean unused) {
		this.level = level;
		this.player = player;
		this.hand = hand;
		this.stack = stack;
		this.pos = pos;
		this.face = face;
	}

	/** at: the same placement moved to another position and face. */
	public static BlockPlaceContext m_43644_(BlockPlaceContext context, BlockPos pos, Direction face) {
		return new BlockPlaceContext(context.level, context.player, context.hand, context.stack, pos, face, true);
	}

	/** getLevel */
	public Level m_43725_() { return level; }
	/** getClickedPos: where the block goes */
	public BlockPos m_8083_() { return pos; }
	/** getClickedFace */
	public Direction m_43719_() { return face; }
	@Nullable
	public Player getPlayer() { return player; }
	public ItemStack getItemInHand() { return stack; }

	/** getHorizontalDirection: the way the player looks (north without a player). */
	public Direction m_8125_() {
		if (player == null) return Direction.NORTH;
		return switch (Math.floorMod((int) Math.floor(player.m_146908_() / 90.0F + 0.5F), 4)) {
			case 0 -> Direction.SOUTH;
			case 1 -> Direction.WEST;
			case 2 -> Direction.NORTH;
			default -> Direction.EAST;
		};
	}
}

// Stand-in for Minecraft's BlockItem (not the real class): an item that places its block through a BlockPlaceContext.
package net.minecraft.world.item;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.put(block, this);
	}

	/** The item that places a block (for Block's asItem), or AIR. */
	public static Item byBlock(Block block) {
		return BY_BLOCK.getOrDefault(block, Items.f_41852_);
	}

	/** updatePlacementContext: lets an item move or refuse (null) the placement. */
	@Nullable
	public BlockPlaceContext m_7732_(BlockPlaceContext context) {
		return context;
	}

	/**
	 * Places the block: the context may be adjusted by m_7732_, the target must be replaceable, the block's
	 * getStateForPlacement chooses the state, then setPlacedBy runs, EntityPlaceEvent is posted and (outside creative) one item is used.
	 */
	public InteractionResult place(BlockPlaceContext original) {
		BlockPlaceContext context = m_7732_(original);
		if (context == null) return InteractionResult.FAIL;
		Level level = context.m_43725_();
		BlockPos pos = context.m_8083_();
		if (!level.m_8055_(pos).m_247087_()) return InteractionResult.FAIL;
		BlockState state = block.m_5573_(context);
		if (state == null || !placeBlock(context, state)) return InteractionResult.FAIL;
		Player player = context.getPlayer();
		ItemStack stack = context.getItemInHand();
		block.m_6402_(level, pos, level.m_8055_(pos), player, stack);
		MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, level.m_8055_(pos), player));
		if (player == null || !player.m_150110_().f_35937_) stack.m_41774_(1);
		return InteractionResult.m_19078_(level.m_5776_());
	}

	protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
		return context.m_43725_().m_7731_(context.m_8083_(), state, 11);
	}
}

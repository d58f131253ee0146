// Stand-in for Minecraft's ChunkAccess (not the real class): the block states (16x16 columns, 16-high sections made on first write) and block entities of one chunk.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ChunkAccess {
	private final ChunkPos pos;
	private final int minY, height;
	private final BlockState[][] sections;
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	private boolean unsaved;

	protected ChunkAccess(ChunkPos pos, LevelHeightAccessor heights) {
		this.pos = pos; this.minY = heights.m_141937_(); this.height = heights.m_141928_();
		this.sections = new BlockState[(height + 15) >> 4][];
	}

	/** The level the chunk belongs to (block entities placed in it join that level), or null. */
	protected abstract Level level();

	public ChunkPos m_7697_() { return pos; }

	/** Positions are taken within the chunk (x and z modulo 16); heights outside the level read as air. */
	public BlockState m_8055_(BlockPos p) {
		int y = p.m_123342_() - minY;
		if (y < 0 || y >= height) return Blocks.f_50016_.m_49966_();
		BlockState[] section = sections[y >> 4];
		BlockState state = section == null ? null : section[index(p, y)];
		return state == null ? Blocks.f_50016_.m_49966_() : state;
	}

	/** Sets a state as generation does: no block callbacks; block entities follow the block. Returns the old state, or null when unchanged. */
	public BlockState m_6978_(BlockPos p, BlockState state, boolean moving) {
		BlockState old = m_8055_(p);
		if (old == state || !putState(p, state)) return null;
		syncBlockEntity(p, old, state);
		return old;
	}

	/** Stores the state only; false when the height is outside the level. */
	public boolean putState(BlockPos p, BlockState state) {
		int y = p.m_123342_() - minY;
		if (y < 0 || y >= height) return false;
		if (sections[y >> 4] == null) sections[y >> 4] = new BlockState[4096];
		sections[y >> 4][index(p, y)] = state;
		unsaved = true;
		return true;
	}

	/** After a state change: a changed block drops the old block entity; an entity block without one gets a new one; a kept one sees the new state. */
	public void syncBlockEntity(BlockPos p, BlockState old, BlockState state) {
		BlockPos key = key(p);
		BlockEntity be = blockEntities.get(key);
		if (be != null && old.m_60734_() != state.m_60734_()) { m_8114_(key); be = null; }
		if (be != null) be.m_155250_(state);
		else if (state.m_60734_() instanceof EntityBlock block) {
			BlockEntity made = block.m_142194_(key, state);
			if (made != null) m_142169_(made);
		}
	}

	public BlockEntity m_7702_(BlockPos p) { return blockEntities.get(key(p)); }
	/** Puts a block entity at its own position (replacing one there) and joins it to the chunk's level. */
	public void m_142169_(BlockEntity be) {
		// This stores the entity even where no entity block stands, unlike Minecraft's LevelChunk,
		// which then does not store it.
		BlockPos key = key(be.m_58899_());
		BlockEntity old = blockEntities.put(key, be);
		if (old != null && old != be) old.m_7651_();
		if (level() != null) be.m_142339_(level());
		unsaved = true;
	}
	public void m_8114_(BlockPos p) {
		BlockEntity be = blockEntities.remove(key(p));
		if (be != null) be.m_7651_();
	}
	public List<BlockEntity> blockEntities() { return new ArrayList<>(blockEntities.values()); }

	public void m_8092_(boolean unsaved) { this.unsaved = unsaved; }

	private static BlockPos key(BlockPos p) { return new BlockPos(p.m_123341_(), p.m_123342_(), p.m_123343_()); }
	private static int index(BlockPos p, int y) { return ((y & 15) << 8) | ((p.m_123343_() & 15) << 4) | (p.m_123341_() & 15); }
}

// Stand-in for Minecraft's BlockEntity (not the real class): the extra data of one block, with its type, position, current state, level and removal.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
	private final BlockEntityType<?> type;
	private final BlockPos worldPosition;
	private BlockState blockState;
	@Nullable
	private Level level;
	private boolean removed;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.worldPosition = pos.m_7949_();
		this.blockState = state;
	}

	/** getType */
	public BlockEntityType<?> m_58903_() { return type; }
	/** getBlockPos */
	public BlockPos m_58899_() { return worldPosition; }
	/** getLevel */
	@Nullable
	public Level m_58904_() { return level; }
	/** setLevel: by the level that holds this block entity */
	public void m_142339_(Level level) { this.level = level; }
	/** getBlockState */
	public BlockState m_58900_() { return blockState; }
	/** setBlockState: by the level when the state here changes but the block stays */
	public void m_155250_(BlockState state) { this.blockState = state; }
	/** isRemoved */
	public boolean m_58901_() { return removed; }
	/** setRemoved */
	public void m_7651_() { removed = true; }
	/** setChanged (saving is not modelled) */
	public void m_6596_() {}
	/** load */
	public void m_142466_(CompoundTag tag) {}
	/** saveAdditional */
	protected void m_183515_(CompoundTag tag) {}
}

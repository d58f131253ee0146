// Stand-in for Minecraft's LevelChunk (not the real class): a chunk that belongs to a level.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk extends ChunkAccess {
	private final Level level;

	public LevelChunk(Level level, ChunkPos pos) { super(pos, level); this.level = level; }

	@Override protected Level level() { return level; }
}

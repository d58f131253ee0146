// Stand-in for Minecraft's WorldGenRegion (not the real class): the level seen by a generation step, reading and writing through its ServerLevel.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.phys.AABB;

/**
 * Minecraft's region serves only the chunks around the one being generated, refuses reads and
 * writes outside them, and puts new entities into those chunks. This stub forwards everything to
 * the ServerLevel with no bounds.
 */
public class WorldGenRegion implements ServerLevelAccessor {
	private final ServerLevel level;
	private final ChunkAccess center;

	public WorldGenRegion(ServerLevel level, ChunkAccess center) { this.level = level; this.center = center; }

	@Override public ServerLevel m_6018_() { return level; }
	@Override public int m_141937_() { return level.m_141937_(); }
	@Override public int m_141928_() { return level.m_141928_(); }
	@Override public ChunkAccess m_6325_(int x, int z) { return level.m_6325_(x, z); }
	@Override public boolean m_5776_() { return false; }
	@Override public BlockState m_8055_(BlockPos pos) { return level.m_8055_(pos); }
	@Override public BlockEntity m_7702_(BlockPos pos) { return level.m_7702_(pos); }
	@Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return level.m_7731_(pos, state, flags); }
	@Override public boolean m_7471_(BlockPos pos, boolean moving) { return level.m_7471_(pos, moving); }
	@Override public boolean m_7967_(Entity entity) { return level.m_7967_(entity); }
	@Override public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) { return level.m_6443_(type, box, filter); }
	@Override public List<ServerPlayer> m_6907_() { return level.m_6907_(); }
	@Override public long m_46467_() { return level.m_46467_(); }
	@Override public Difficulty m_46791_() { return level.m_46791_(); }
	@Override public DifficultyInstance m_6436_(BlockPos pos) { return level.m_6436_(pos); }
	@Override public MinecraftServer m_7654_() { return level.m_7654_(); }
	@Override public RandomSource m_213780_() { return level.m_213780_(); }
}

// Stand-in for Minecraft's ServerLevel (not the real class): a server-side level whose new chunks its ChunkGenerator fills, with saved data, players and entity lookup.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
	private final MinecraftServer server;
	private final ChunkGenerator generator;
	private final DimensionDataStorage dataStorage = new DimensionDataStorage();
	private final RandomState randomState = new RandomState();
	private final StructureManager structureManager = new StructureManager();

	/** A level whose height range is the generator's (min Y, depth); with no generator (the Overworld here), -64 to 320 with plain ground. */
	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator) {
		// Minecraft's levels take their height range from the dimension type, not from the chunk
		// generator.
		super(dimension, false, generator != null ? generator.m_142062_() : -64, generator != null ? generator.m_6331_() : 384);
		this.server = server;
		this.generator = generator;
	}

	/** A new chunk: the generator's fill-from-noise (its future joined), then build-surface over a region of this level; with no generator, stone up to y 63. */
	@Override protected void fillChunk(LevelChunk chunk) {
		if (generator == null) {
			ChunkPos c = chunk.m_7697_();
			for (BlockPos pos : BlockPos.m_121940_(new BlockPos(c.m_45604_(), m_141937_(), c.m_45605_()), new BlockPos(c.m_45608_(), 63, c.m_45609_()))) chunk.putState(pos, Blocks.STONE.m_49966_());
			return;
		}
		// Only the noise and surface steps run here; Minecraft's generation also adds biomes,
		// carvers, structures and features.
		generator.m_213974_(Runnable::run, new Blender(), randomState, structureManager, chunk).join();
		generator.m_214194_(new WorldGenRegion(this, chunk), structureManager, randomState, chunk);
	}

	@Override public MinecraftServer m_7654_() { return server; }
	@Override public ServerLevel m_6018_() { return this; }
	// getDataStorage
	public DimensionDataStorage m_8895_() { return dataStorage; }
	// getSharedSpawnPos: the top of the column at 0, 0
	public BlockPos m_220360_() { return new BlockPos(0, m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0); }

	@Override public List<ServerPlayer> m_6907_() {
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity e : entities()) if (e instanceof ServerPlayer p) players.add(p);
		return players;
	}
	// getEntity(UUID)
	public Entity m_8791_(UUID uuid) {
		for (Entity e : entities()) if (e.m_20148_().equals(uuid)) return e;
		return null;
	}
	// getAllEntities
	public Iterable<Entity> m_8583_() { return entities(); }

	// sendParticles: nothing is shown; no player is sent any
	public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }

	/** Entity hook: an entity leaving for another level (it is dropped from this one's list). */
	public void removeEntityForTravel(Entity entity) { removeEntity(entity); }
	/** Entity hook: an entity arriving from another level (already moved to this one). */
	public void addEntityAfterTravel(Entity entity) { addEntity(entity); }
}

// Stand-in for Minecraft's Level (not the real class): chunks of blocks and block entities, entities, game time, block-entity tickers; a client level can mirror another.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));
	private static final int WORLD_LIMIT = 30_000_000;

	public final boolean f_46443_;
	public final RandomSource f_46441_ = RandomSource.m_216327_();
	private final ResourceKey<Level> dimension;
	private final int minY, height;
	private final Level source;
	private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final WorldBorder border = new WorldBorder();
	private final DamageSources damageSources = new DamageSources();
	private long gameTime;
	private int shapeUpdateDepth;

	/** A level with its own chunks and entities, blocks from minY up to minY + height. */
	protected Level(ResourceKey<Level> dimension, boolean clientSide, int minY, int height) {
		this.dimension = dimension; this.f_46443_ = clientSide; this.minY = minY; this.height = height; this.source = null;
	}

	/** A client-side view of another level: same dimension, blocks, block entities, entities and game time. */
	protected Level(Level source) {
		this.dimension = source.dimension; this.f_46443_ = true; this.minY = source.minY; this.height = source.height; this.source = source;
	}

	public ResourceKey<Level> m_46472_() { return dimension; }
	@Override public boolean m_5776_() { return f_46443_; }
	@Override public int m_141937_() { return minY; }
	@Override public int m_141928_() { return height; }
	@Override public long m_46467_() { return source != null ? source.m_46467_() : gameTime; }
	@Override public RandomSource m_213780_() { return f_46441_; }
	@Override public MinecraftServer m_7654_() { return null; }
	@Override public Difficulty m_46791_() {
		MinecraftServer server = m_7654_();
		return server != null ? server.getDifficulty() : source != null ? source.m_46791_() : Difficulty.NORMAL;
	}
	@Override public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(m_46791_()); }
	public WorldBorder m_6857_() { return border; }
	public DamageSources m_269111_() { return damageSources; }

	// ---- chunks and blocks ----

	/** The chunk at chunk x/z; a new one is made (and generated, see createChunk) on first access. */
	@Override public LevelChunk m_6325_(int x, int z) {
		if (source != null) return source.m_6325_(x, z);
		ChunkPos pos = new ChunkPos(x, z);
		LevelChunk chunk = chunks.get(pos);
		if (chunk == null) {
			chunk = new LevelChunk(this, pos);
			chunks.put(pos, chunk);   // before generating, so reads made while generating see it
			fillChunk(chunk);
		}
		return chunk;
	}
	public LevelChunk m_46745_(BlockPos pos) { return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }
	/** Fills a new chunk; a plain level leaves it empty (ServerLevel runs its generator). */
	protected void fillChunk(LevelChunk chunk) {}
	/** The chunks made so far. */
	public List<LevelChunk> loadedChunks() { return source != null ? source.loadedChunks() : new ArrayList<>(chunks.values()); }

	public boolean m_46739_(BlockPos pos) { return pos.m_123342_() >= minY && pos.m_123342_() < minY + height && m_46805_(pos); }
	/** Every position inside the horizontal world limits is loadable: its chunk is made on first access. */
	public boolean m_46805_(BlockPos pos) { return Math.abs(pos.m_123341_()) < WORLD_LIMIT && Math.abs(pos.m_123343_()) < WORLD_LIMIT; }

	@Override public BlockState m_8055_(BlockPos pos) {
		if (pos.m_123342_() < minY || pos.m_123342_() >= minY + height) return Blocks.f_50016_.m_49966_();
		return m_46745_(pos).m_8055_(pos);
	}
	@Override public BlockEntity m_7702_(BlockPos pos) { return m_46739_(pos) ? m_46745_(pos).m_7702_(pos) : null; }

	/**
	 * Sets the state (a mirroring client level writes nothing). The old state's onRemove runs while its block entity is still there,
	 * then block entities follow the new block. Flag 1 tells the six neighbours (neighborChanged); unless flag 16, each neighbour's
	 * updateShape runs and a changed neighbour is set in turn.
	 */
	@Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		if (source != null || !m_46739_(pos)) return false;
		pos = pos.m_7949_();
		LevelChunk chunk = m_46745_(pos);
		BlockState old = chunk.m_8055_(pos);
		if (old == state) return false;
		chunk.putState(pos, state);
		old.m_60753_(this, pos, state, (flags & 64) != 0);
		BlockState now = chunk.m_8055_(pos);
		chunk.syncBlockEntity(pos, old, now);
		if ((flags & 1) != 0) for (Direction d : Direction.values()) m_8055_(pos.m_121945_(d)).m_60690_(this, pos.m_121945_(d), now.m_60734_(), pos, false);
		if ((flags & 16) == 0 && shapeUpdateDepth < 512) {
			shapeUpdateDepth++;
			try {
				for (Direction d : Direction.values()) {
					BlockPos n = pos.m_121945_(d);
					BlockState neighbour = m_8055_(n), updated = neighbour.m_60728_(d.m_122424_(), now, this, n, pos);
					if (updated != neighbour) m_7731_(n, updated, flags & ~33);
				}
			} finally { shapeUpdateDepth--; }
		}
		return true;
	}
	@Override public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (moving ? 64 : 0)); }
	public void m_46747_(BlockPos pos) { if (m_46739_(pos)) m_46745_(pos).m_8114_(pos); }
	public void m_46717_(BlockPos pos, Block block) {}

	// ---- entities ----

	protected List<Entity> entityStore() { return source != null ? source.entityStore() : entities; }
	/** The live entities in this level, in the order they were added. */
	public List<Entity> entities() {
		List<Entity> live = new ArrayList<>();
		for (Entity e : entityStore()) {
			Level at = e.m_9236_();
			if (!e.m_213877_() && (at == this || at == source)) live.add(e);
		}
		return live;
	}

	/** Adds the entity unless it is removed or one with its UUID is already here. */
	@Override public boolean m_7967_(Entity entity) {
		if (source != null || entity.m_213877_()) return false;
		for (Entity e : entities()) if (e == entity || e.m_20148_().equals(entity.m_20148_())) return false;
		addEntity(entity);
		return true;
	}
	protected void addEntity(Entity entity) { if (!entities.contains(entity)) entities.add(entity); }
	protected void removeEntity(Entity entity) { entities.remove(entity); }
	@Override public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity e : entities()) if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) found.add(type.cast(e));
		return found;
	}
	@Override public List<? extends Player> m_6907_() {
		List<Player> players = new ArrayList<>();
		for (Entity e : entities()) if (e instanceof Player p) players.add(p);
		return players;
	}
	public Entity m_6815_(int id) {
		for (Entity e : entities()) if (e.m_19879_() == id) return e;
		return null;
	}

	// ---- sounds, particles and entity events do nothing ----

	public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
	public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
	public void m_7605_(Entity entity, byte event) {}

	// ---- ticking ----

	/**
	 * One tick. A level of its own: game time +1, each live entity ticks (removed ones and ones now in another level are dropped),
	 * then block-entity tickers run. A mirroring client level runs only the block-entity tickers (client side).
	 */
	public void tickLevel() {
		if (source == null) {
			gameTime++;
			entities.removeIf(e -> e.m_213877_() || e.m_9236_() != this);
			for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_() && e.m_9236_() == this) e.m_8119_();
			entities.removeIf(e -> e.m_213877_() || e.m_9236_() != this);
		}
		for (LevelChunk chunk : loadedChunks()) for (BlockEntity be : chunk.blockEntities()) tickBlockEntity(be);
	}

	@SuppressWarnings("unchecked")
	private <T extends BlockEntity> void tickBlockEntity(T be) {
		if (be.m_58901_()) return;
		BlockPos pos = be.m_58899_();
		BlockState state = m_8055_(pos);
		if (!(state.m_60734_() instanceof EntityBlock block) || m_7702_(pos) != be) return;
		BlockEntityTicker<T> ticker = block.m_142354_(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) be.m_58903_());
		if (ticker != null) ticker.m_155252_(this, pos, state, be);
	}
}

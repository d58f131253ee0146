// Stand-in for Minecraft's SpawnPlacements (not the real class): placement kinds and the per-type spawn rule registered for it.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public class SpawnPlacements {
	private static final Map<EntityType<?>, Entry> ENTRIES = new HashMap<>();

	public enum Type { ON_GROUND, NO_RESTRICTIONS }

	@FunctionalInterface
	public interface SpawnPredicate<T extends Entity> {
		boolean test(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random);
	}

	private record Entry(Type placement, Heightmap.Types heightmap, SpawnPredicate<?> predicate) {}

	/** Keeps the placement and rule for a type (replacing any earlier one). */
	public static <T extends Entity> void register(EntityType<T> type, Type placement, Heightmap.Types heightmap, SpawnPredicate<T> predicate) {
		ENTRIES.put(type, new Entry(placement, heightmap, predicate));
	}

	public static Type getPlacementType(EntityType<?> type) {
		Entry entry = ENTRIES.get(type);
		return entry == null ? Type.NO_RESTRICTIONS : entry.placement();
	}

	/** Runs the type's registered rule; true when none is registered. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static boolean checkSpawnRules(EntityType<?> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
		Entry entry = ENTRIES.get(type);
		return entry == null || ((SpawnPredicate) entry.predicate()).test(type, level, reason, pos, random);
	}
}

// Stand-in for Minecraft's LevelAccessor (not the real class): block writes, entities, difficulty, server and no-op sounds/events/ticks.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Block writes, entity and player lookups, difficulty, time and randomness; the nearest-player
 * search skips spectators and removed players.
 */
public interface LevelAccessor extends LevelReader {
	boolean m_7731_(BlockPos pos, BlockState state, int flags);
	boolean m_7471_(BlockPos pos, boolean moving);
	boolean m_7967_(Entity entity);
	<T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);
	List<? extends Player> m_6907_();
	long m_46467_();
	Difficulty m_46791_();
	DifficultyInstance m_6436_(BlockPos pos);
	MinecraftServer m_7654_();
	RandomSource m_213780_();

	default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

	/** The nearest non-spectator player within distance (any distance when negative), or null. */
	default Player m_45930_(Entity from, double distance) {
		Player nearest = null;
		double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
		for (Player player : m_6907_()) {
			if (player.m_5833_() || player.m_213877_()) continue;
			double d = player.m_20280_(from);
			if (d < best) { best = d; nearest = player; }
		}
		return nearest;
	}

	// getPlayerByUUID
	default Player m_46003_(UUID uuid) {
		for (Player player : m_6907_()) if (player.m_20148_().equals(uuid)) return player;
		return null;
	}

	/**
	 * Sounds, level events and scheduled block ticks do nothing in this stub, unlike Minecraft,
	 * which plays, sends and schedules them.
	 */
	default void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
	default void m_46796_(int type, BlockPos pos, int data) {}
	default void m_186460_(BlockPos pos, Block block, int delay) {}
}

/*
 * Plays looping record-category music for Level -1 gramophones and pianos, driven by per-position
 * tick calls from those blocks. Each gramophone gets its own sound instance in ACTIVE_SOUNDS,
 * keyed by dimension and position; it starts within 20 blocks of the player and stops when the
 * block stops playing, leaves range or unloads. Pianos instead share one instance: tickPiano
 * stamps each playing piano in ACTIVE_PIANOS with the game time of its last tick. The shared
 * sound's own tick then moves its source to the nearest fresh piano, or mutes it when none is in
 * range. Each instance removes its own map entry when it finishes.
 */
package com.pritavex.backrooms.client;

import com.pritavex.backrooms.block.LevelMinus1GramophoneBlock;
import com.pritavex.backrooms.block.LevelMinus1PianoBlock;
import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.sound.ModSounds;
import com.pritavex.backrooms.world.dimension.ModDimensions;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class LevelMinus1GramophoneSoundManager {
	/**
	 * Held squared so it compares directly with squared distances, a 20 block radius with no
	 * square root.
	 */
	private static final double START_DISTANCE_SQUARED = 20.0D * 20.0D;
	private static final Map<SoundKey, PositionalMusicSoundInstance> ACTIVE_SOUNDS = new HashMap<>();
	/**
	 * Piano positions mapped to the game time each last reported playing; the shared sound prunes
	 * entries older than 3 ticks.
	 */
	private static final Map<SoundKey, Long> ACTIVE_PIANOS = new HashMap<>();
	/**
	 * One track shared by every piano; null until requested and again after it finishes.
	 */
	private static SynchronizedPianoSoundInstance synchronizedPianoSound;
	/**
	 * Game time when the shared track was handed to the sound manager, checked against a 40 tick
	 * pickup timeout; Long.MIN_VALUE while none is pending.
	 */
	private static long synchronizedPianoRequestedAt = Long.MIN_VALUE;

	private LevelMinus1GramophoneSoundManager() {}

	public static void tick(Level level, BlockPos pos, BlockState state) {
		tickPositional(
			level,
			pos,
			state,
			ModBlocks.LEVEL_MINUS_1_GRAMOPHONE.get(),
			LevelMinus1GramophoneBlock.PLAYING,
			ModSounds.LEVEL_MINUS_1_GRAMOPHONE_MUSIC.get()
		);
	}

	public static void tickPiano(Level level, BlockPos pos, BlockState state) {
		// An immutable copy keeps the map key from changing if the caller reuses a mutable
		// position.
		SoundKey key = new SoundKey(level.m_46472_(), pos.m_7949_());

		if (!state.m_60713_(ModBlocks.LEVEL_MINUS_1_PIANO.get()) || !state.m_61143_(LevelMinus1PianoBlock.PLAYING)
			|| !level.m_46472_().equals(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY)) {
			ACTIVE_PIANOS.remove(key);
			return;
		}

		// Refreshed on each tick the piano plays, so a gap of more than 3 ticks marks it stale.
		ACTIVE_PIANOS.put(key, level.m_46467_());

		Minecraft minecraft = Minecraft.m_91087_();
		// Drop the shared piano track if the sound engine never picked it up, so it can be requested again
		if (synchronizedPianoSound != null && !synchronizedPianoSound.m_7801_()
			&& level.m_46467_() - synchronizedPianoRequestedAt > 40L
			&& !minecraft.m_91106_().m_120403_(synchronizedPianoSound)) {
			synchronizedPianoSound.finish();
		}

		// Without a player the distance is MAX_VALUE, so no track is started.
		double distance = minecraft.f_91074_ == null
			? Double.MAX_VALUE
			: minecraft.f_91074_.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);

		// A piano 15 blocks away gives 225 and starts the track; one 25 blocks away gives 625 and
		// does not.
		if ((synchronizedPianoSound == null || synchronizedPianoSound.m_7801_()) && distance <= START_DISTANCE_SQUARED) {
			synchronizedPianoSound = new SynchronizedPianoSoundInstance(key);
			synchronizedPianoRequestedAt = level.m_46467_();
			minecraft.m_91106_().m_120367_(synchronizedPianoSound);
		}
	}

	private static void tickPositional(
		Level level,
		BlockPos pos,
		BlockState state,
		Block expectedBlock,
		BooleanProperty playingProperty,
		SoundEvent soundEvent
	) {
		// Pruning finished sounds first keeps a dead instance from blocking a restart at its
		// position.
		ACTIVE_SOUNDS.entrySet().removeIf(entry -> entry.getValue().m_7801_());
		SoundKey key = new SoundKey(level.m_46472_(), pos.m_7949_());

		if (!state.m_60713_(expectedBlock) || !state.m_61143_(playingProperty)
			|| !level.m_46472_().equals(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY)) {
			stop(key);
			return;
		}

		Minecraft minecraft = Minecraft.m_91087_();

		if (minecraft.f_91074_ == null || minecraft.f_91074_.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) > START_DISTANCE_SQUARED) {
			stop(key);
			return;
		}

		PositionalMusicSoundInstance currentSound = ACTIVE_SOUNDS.get(key);

		// A stopped instance is replaced with a new one, not resumed.
		if (currentSound == null || currentSound.m_7801_()) {
			PositionalMusicSoundInstance sound = new PositionalMusicSoundInstance(key, expectedBlock, playingProperty, soundEvent);
			ACTIVE_SOUNDS.put(key, sound);
			Minecraft.m_91087_().m_91106_().m_120367_(sound);
		}
	}

	private static void stop(SoundKey key) {
		PositionalMusicSoundInstance sound = ACTIVE_SOUNDS.remove(key);

		if (sound != null) {
			Minecraft.m_91087_().m_91106_().m_120399_(sound);
		}
	}

	/**
	 * Record equality lets the same block position in two dimensions map to separate entries.
	 */
	private record SoundKey(ResourceKey<Level> dimension, BlockPos pos) {}

	/**
	 * Shared piano track that follows the nearest playing piano instead of staying at one block.
	 */
	private static final class SynchronizedPianoSoundInstance extends AbstractTickableSoundInstance {
		private SynchronizedPianoSoundInstance(SoundKey initialKey) {
			super(ModSounds.LEVEL_MINUS_1_PIANO_MUSIC.get(), SoundSource.RECORDS, RandomSource.m_216327_());
			// Loops with no delay at full volume and pitch, fading linearly with distance from an
			// absolute world position.
			this.f_119578_ = true;
			this.f_119579_ = 0;
			this.f_119573_ = 1.0F;
			this.f_119574_ = 1.0F;
			this.f_119580_ = SoundInstance.Attenuation.LINEAR;
			this.f_119582_ = false;
			this.moveSource(initialKey.pos());
		}

		@Override
		public void m_7788_() {
			Minecraft minecraft = Minecraft.m_91087_();

			// Missing world or player, or a different dimension, ends the track and clears all
			// tracked pianos.
			if (minecraft.f_91073_ == null || minecraft.f_91074_ == null
				|| !minecraft.f_91073_.m_46472_().equals(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY)) {
				finish();
				return;
			}

			long gameTime = minecraft.f_91073_.m_46467_();
			// Forget pianos that were not ticked recently or stopped playing
			ACTIVE_PIANOS.entrySet().removeIf(entry -> !entry.getKey().dimension().equals(minecraft.f_91073_.m_46472_())
				|| gameTime - entry.getValue() > 3L
				|| !isPlayingPiano(minecraft.f_91073_, entry.getKey().pos()));

			SoundKey nearestKey = null;
			double nearestDistance = Double.MAX_VALUE;

			// Keeps the smallest squared distance; on a tie the first piano iterated wins.
			for (SoundKey key : ACTIVE_PIANOS.keySet()) {
				double distance = minecraft.f_91074_.m_20275_(key.pos().m_123341_() + 0.5D, key.pos().m_123342_() + 0.5D, key.pos().m_123343_() + 0.5D);

				if (distance < nearestDistance) {
					nearestDistance = distance;
					nearestKey = key;
				}
			}

			// Muting instead of stopping keeps the track running, so it resumes when the player
			// nears a piano again.
			if (nearestKey == null || nearestDistance > START_DISTANCE_SQUARED) {
				this.f_119573_ = 0.0F;
				return;
			}

			this.moveSource(nearestKey.pos());
			this.f_119573_ = 1.0F;
		}

		@Override
		public boolean m_7784_() {
			return true;
		}

		private static boolean isPlayingPiano(Level level, BlockPos pos) {
			// Unloaded positions count as not playing and are never read.
			if (!level.m_46805_(pos)) {
				return false;
			}

			BlockState state = level.m_8055_(pos);

			return state.m_60713_(ModBlocks.LEVEL_MINUS_1_PIANO.get()) && state.m_61143_(LevelMinus1PianoBlock.PLAYING);
		}

		private void moveSource(BlockPos pos) {
			this.f_119575_ = pos.m_123341_() + 0.5D;
			// Source sits 0.7 above the block base, centred horizontally.
			this.f_119576_ = pos.m_123342_() + 0.7D;
			this.f_119577_ = pos.m_123343_() + 0.5D;
		}

		/**
		 * Clears the shared field only if it still holds this instance, so an older track
		 * finishing never drops a newer one.
		 */
		private void finish() {
			this.m_119609_();
			ACTIVE_PIANOS.clear();

			if (synchronizedPianoSound == this) {
				synchronizedPianoSound = null;
				synchronizedPianoRequestedAt = Long.MIN_VALUE;
			}
		}
	}

	private static final class PositionalMusicSoundInstance extends AbstractTickableSoundInstance {
		private final SoundKey key;
		private final Block expectedBlock;
		private final BooleanProperty playingProperty;

		private PositionalMusicSoundInstance(SoundKey key, Block expectedBlock, BooleanProperty playingProperty, SoundEvent soundEvent) {
			super(soundEvent, SoundSource.RECORDS, RandomSource.m_216327_());
			this.key = key;
			this.expectedBlock = expectedBlock;
			this.playingProperty = playingProperty;
			this.f_119578_ = true;
			this.f_119579_ = 0;
			this.f_119573_ = 1.0F;
			this.f_119574_ = 1.0F;
			this.f_119580_ = SoundInstance.Attenuation.LINEAR;
			this.f_119582_ = false;
			this.f_119575_ = key.pos().m_123341_() + 0.5D;
			this.f_119576_ = key.pos().m_123342_() + 0.7D;
			this.f_119577_ = key.pos().m_123343_() + 0.5D;
		}

		@Override
		public void m_7788_() {
			Minecraft minecraft = Minecraft.m_91087_();

			// Ends when the world changes, the dimension differs from its key, or the block's
			// chunk unloads.
			if (minecraft.f_91073_ == null || !minecraft.f_91073_.m_46472_().equals(key.dimension()) || !minecraft.f_91073_.m_46805_(key.pos())) {
				finish();
				return;
			}

			BlockState state = minecraft.f_91073_.m_8055_(key.pos());

			if (!state.m_60713_(expectedBlock) || !state.m_61143_(playingProperty)
				|| !minecraft.f_91073_.m_46472_().equals(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY)) {
				finish();
			}
		}

		private void finish() {
			this.m_119609_();
			// The two-argument remove deletes the entry only while it maps to this instance,
			// leaving any replacement in place.
			ACTIVE_SOUNDS.remove(key, this);
		}
	}
}

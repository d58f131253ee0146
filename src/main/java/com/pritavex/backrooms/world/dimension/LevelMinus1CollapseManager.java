/*
 * Runs a timed collapse of the area around each player in the Level -1 dimension. tickPlayer
 * advances a per-player tick counter held only in memory, passes it to LevelMinus1FlickerManager
 * and plays a sound at each stage threshold. Every 10 ticks from 600 on, it removes a growing,
 * hash-chosen share of layer 0 and, from 1200, of layers 1 to 4; from 2400 it clears everything
 * left in range. A block a player places under themselves becomes a protected support that erosion
 * skips until it expires, and tickServer clears expired supports each server tick.
 */
package com.pritavex.backrooms.world.dimension;

import com.pritavex.backrooms.sound.ModSounds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class LevelMinus1CollapseManager {
    /**
     * Persistent-data tags that clearLegacyData removes on entry, on exit and on every tick; the
     * session itself lives only in SESSIONS.
     */
    private static final String ACTIVE_TAG = "uniksbackrooms_level_minus_1_collapse_active";
    private static final String ELAPSED_TAG = "uniksbackrooms_level_minus_1_collapse_elapsed";

    /**
     * Stage thresholds in session ticks: floor erosion starts at 600, interior erosion at 1200,
     * floor removal ramps faster from 1800, and at 2400 clearStructureAround takes over.
     */
    private static final int FLOOR_START_TICKS = 600;
    private static final int INTERIOR_START_TICKS = 1200;
    private static final int FLOOR_CRITICAL_TICKS = 1800;
    private static final int FLOOR_GONE_TICKS = 2400;
    /**
     * One collapse sound per threshold; an entry's array index is the bit it sets in
     * CollapseSession.playedSounds, so the array must stay at 32 entries or fewer.
     */
    private static final int[] SOUND_TICKS = { FLOOR_START_TICKS, INTERIOR_START_TICKS, FLOOR_CRITICAL_TICKS, FLOOR_GONE_TICKS };
    /**
     * Erosion runs only when elapsed is a multiple of this, e.g. on ticks 600, 610 and 620.
     */
    private static final int UPDATE_INTERVAL = 10;

    private static final int FLOOR_RADIUS = 24;
    private static final int INTERIOR_RADIUS = 20;
    /**
     * Removal fractions become thresholds out of 10000 and are compared with hashPercent values in
     * [0, 10000).
     */
    private static final int HASH_SCALE = 10_000;
    private static final double VOID_EXIT_Y = -8.0D;
    private static final long FLOOR_SALT = 5412529021580300557L;
    private static final long INTERIOR_SALT = 8333942244017843055L;

    /**
     * Weak keys let a server's inner maps be dropped once the server object is unreachable; the
     * inner maps are plain HashMaps keyed by player UUID or by block position.
     */
    private static final Map<MinecraftServer, Map<UUID, CollapseSession>> SESSIONS = new WeakHashMap<>();
    private static final Map<MinecraftServer, Map<BlockPos, ProtectedSupport>> PROTECTED_SUPPORTS = new WeakHashMap<>();

    private LevelMinus1CollapseManager() {
    }

    public static void onEnter(ServerPlayer player) {
        // Entering replaces any existing session, so the counter and the played-sound bits restart
        // from zero.
        sessions(player).put(player.m_20148_(), new CollapseSession());
        clearLegacyData(player);
    }

    public static void onExit(ServerPlayer player) {
        Map<UUID, CollapseSession> sessions = SESSIONS.get(player.f_8924_);
        if (sessions != null) {
            sessions.remove(player.m_20148_());
        }
        clearLegacyData(player);
    }

    public static void onBlockPlaced(ServerPlayer player, BlockPos pos, BlockState state) {
        // Only blocks placed in Level -1 that pass isDirectlyBelowPlayer become protected
        // supports.
        if (player.m_9236_().m_46472_() != ModDimensions.BACKROOMS_LEVEL_MINUS_1_KEY
                || !isDirectlyBelowPlayer(player, pos)) {
            return;
        }

        CollapseSession session = sessions(player).computeIfAbsent(player.m_20148_(), ignored -> new CollapseSession());
        // Ticks left until stage 2400; a session already at or past that point has the block
        // removed at once.
        int remainingTicks = Math.max(0, FLOOR_GONE_TICKS - session.elapsedTicks);
        if (remainingTicks == 0) {
            clearBlock(player.m_284548_(), pos);
            return;
        }

        // A block placed under the player survives the collapse until the floor would be gone anyway.
        long expiresAt = player.m_284548_().m_46467_() + remainingTicks;
        // Example: elapsed 2000 leaves 400 ticks, so a block placed at game time 50000 expires at
        // 50400.
        protectedSupports(player.f_8924_).put(pos.m_7949_(), new ProtectedSupport(state.m_60734_(), expiresAt));
    }

    public static void tickServer(MinecraftServer server) {
        ServerLevel level = server.m_129880_(ModDimensions.BACKROOMS_LEVEL_MINUS_1_KEY);
        if (level != null) {
            expireProtectedSupports(level);
        }
    }

    /**
     * Each call advances the session counter by exactly one, so every stage timing is counted in
     * calls to this method.
     */
    public static void tickPlayer(ServerPlayer player) {
        if (player.m_9236_().m_46472_() != ModDimensions.BACKROOMS_LEVEL_MINUS_1_KEY) {
            // Leaving the dimension drops the session, so a later return starts a new collapse.
            onExit(player);
            return;
        }

        CollapseSession session = sessions(player).computeIfAbsent(player.m_20148_(), ignored -> new CollapseSession());
        clearLegacyData(player);
        int previousElapsed = session.elapsedTicks;

        // Going below VOID_EXIT_Y ends the session: before tick 2400 m_6074_ is called on the
        // player, and afterwards the player is sent to the grayscale level. previousElapsed is
        // used, so the stage checked is the one reached before this tick.
        if (player.m_20186_() < VOID_EXIT_Y) {
            onExit(player);
            if (previousElapsed < FLOOR_GONE_TICKS) {
                player.m_6074_();
            } else {
                BackroomsTeleporter.teleportToLevelMinus1Grayscale(player);
            }
            return;
        }

        // Capped just under Integer.MAX_VALUE so the counter cannot wrap negative during very long
        // stays.
        int elapsed = Math.min(Integer.MAX_VALUE - 1, previousElapsed + 1);
        session.elapsedTicks = elapsed;

        LevelMinus1FlickerManager.tickPlayer(player, elapsed);
        playStageSound(player, session, elapsed);

        // Flicker and sound above run on every tick, but erosion is skipped when m_5833_ is true,
        // before tick 600, and on ticks not divisible by 10.
        if (player.m_5833_() || elapsed < FLOOR_START_TICKS || elapsed % UPDATE_INTERVAL != 0) {
            return;
        }

        ServerLevel level = player.m_284548_();
        // From 2400, each update clears the remaining blocks within 24 of the player on layers 0
        // to 4, except live protected supports.
        if (elapsed >= FLOOR_GONE_TICKS) {
            clearStructureAround(level, player.m_20183_());
            return;
        }

        // Erosion is centred on the player's current position, so the circle moves with them;
        // cells outside the current circle are not visited.
        erodeFloor(level, player.m_20183_(), floorRemoval(elapsed));
        if (elapsed >= INTERIOR_START_TICKS) {
            erodeInterior(level, player.m_20183_(), interiorRemoval(elapsed));
        }
    }

    /**
     * Clears layer 0 within a circle of radius 24 for each cell whose hash falls below the
     * threshold, and returns how many were removed. Each cell's hash is fixed, so a rising
     * threshold only adds cells to the removed set: earlier holes stay and new ones appear around
     * them.
     */
    private static int erodeFloor(ServerLevel level, BlockPos center, double removal) {
        int threshold = removalThreshold(removal);
        if (threshold <= 0) {
            return 0;
        }

        int removed = 0;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int y = 0;
        for (int dx = -FLOOR_RADIUS; dx <= FLOOR_RADIUS; dx++) {
            for (int dz = -FLOOR_RADIUS; dz <= FLOOR_RADIUS; dz++) {
                if ((dx * dx) + (dz * dz) > FLOOR_RADIUS * FLOOR_RADIUS) {
                    continue;
                }

                int x = center.m_123341_() + dx;
                int z = center.m_123343_() + dz;
                // hashPercent never reaches HASH_SCALE, so at a full threshold this check only
                // saves the hash work.
                if (threshold < HASH_SCALE && hashPercent(x, y, z, FLOOR_SALT) >= threshold) {
                    continue;
                }

                cursor.m_122178_(x, y, z);
                // Cells failing the m_46805_ check, cells for which m_46859_ is true, and live
                // protected supports are left alone.
                if (!level.m_46805_(cursor) || level.m_46859_(cursor) || isProtectedSupport(level, cursor)) {
                    continue;
                }

                clearBlock(level, cursor);
                removed++;
            }
        }

        return removed;
    }

    /**
     * Uses the same selection as erodeFloor over layers 1 to 4 within radius 20. Its own salt
     * chooses a column's floor and interior cells independently, and it has no full-threshold
     * shortcut.
     */
    private static int erodeInterior(ServerLevel level, BlockPos center, double removal) {
        int threshold = removalThreshold(removal);
        if (threshold <= 0) {
            return 0;
        }

        int removed = 0;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -INTERIOR_RADIUS; dx <= INTERIOR_RADIUS; dx++) {
            for (int dz = -INTERIOR_RADIUS; dz <= INTERIOR_RADIUS; dz++) {
                if ((dx * dx) + (dz * dz) > INTERIOR_RADIUS * INTERIOR_RADIUS) {
                    continue;
                }

                int x = center.m_123341_() + dx;
                int z = center.m_123343_() + dz;
                for (int y = 1; y <= 4; y++) {
                    if (hashPercent(x, y, z, INTERIOR_SALT) >= threshold) {
                        continue;
                    }

                    cursor.m_122178_(x, y, z);
                    if (!level.m_46805_(cursor) || level.m_46859_(cursor) || isProtectedSupport(level, cursor)) {
                        continue;
                    }

                    clearBlock(level, cursor);
                    removed++;
                }
            }
        }

        return removed;
    }

    /**
     * An unconditional sweep used from tick 2400: it clears every layer 0 to 4 cell within radius
     * 24 unless the same checks as erosion skip it.
     */
    private static void clearStructureAround(ServerLevel level, BlockPos center) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -FLOOR_RADIUS; dx <= FLOOR_RADIUS; dx++) {
            for (int dz = -FLOOR_RADIUS; dz <= FLOOR_RADIUS; dz++) {
                if ((dx * dx) + (dz * dz) > FLOOR_RADIUS * FLOOR_RADIUS) {
                    continue;
                }

                int x = center.m_123341_() + dx;
                int z = center.m_123343_() + dz;
                for (int y = 0; y <= 4; y++) {
                    cursor.m_122178_(x, y, z);
                    if (!level.m_46805_(cursor) || level.m_46859_(cursor) || isProtectedSupport(level, cursor)) {
                        continue;
                    }

                    clearBlock(level, cursor);
                }
            }
        }
    }

    /**
     * Shared by erosion, expiry and onBlockPlaced. When the state's m_155947_ is true, m_46747_
     * runs on the position before the new state is written with flag 2.
     */
    private static void clearBlock(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_155947_()) {
            level.m_46747_(pos);
        }
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
    }

    /**
     * Returns true when the player's bounding box overlaps the block's unit cell on both axes
     * tested and the block's top face lies from 2.5 below to 0.5 above the box's f_82289_ bound.
     * Example: a block at 63 has its top at 64, which is accepted for f_82289_ values from 63.5 to
     * 66.5.
     */
    private static boolean isDirectlyBelowPlayer(ServerPlayer player, BlockPos pos) {
        AABB bounds = player.m_20191_();
        double blockTop = pos.m_123342_() + 1.0D;
        boolean horizontalOverlap = bounds.f_82288_ < pos.m_123341_() + 1.0D
                && bounds.f_82291_ > pos.m_123341_()
                && bounds.f_82290_ < pos.m_123343_() + 1.0D
                && bounds.f_82293_ > pos.m_123343_();
        return horizontalOverlap
                && blockTop <= bounds.f_82289_ + 0.5D
                && blockTop >= bounds.f_82289_ - 2.5D;
    }

    /**
     * Returns true only while the recorded block type is still at pos and the game time is before
     * expiresAt. A changed block drops the entry. An expired entry is removed and its block
     * cleared here, so expiry can happen during erosion before tickServer reaches it.
     */
    private static boolean isProtectedSupport(ServerLevel level, BlockPos pos) {
        Map<BlockPos, ProtectedSupport> supports = PROTECTED_SUPPORTS.get(level.m_7654_());
        if (supports == null) {
            return false;
        }

        ProtectedSupport support = supports.get(pos);
        if (support == null) {
            return false;
        }

        if (!level.m_8055_(pos).m_60713_(support.block())) {
            supports.remove(pos);
            return false;
        }

        if (level.m_46467_() < support.expiresAt()) {
            return true;
        }

        supports.remove(pos);
        clearBlock(level, pos);
        return false;
    }

    /**
     * A per-tick pass that drops entries whose block has changed and clears those past expiresAt.
     * It uses the explicit iterator so entries can be removed during the loop, and it drops the
     * server's map once that map is empty.
     */
    private static void expireProtectedSupports(ServerLevel level) {
        Map<BlockPos, ProtectedSupport> supports = PROTECTED_SUPPORTS.get(level.m_7654_());
        if (supports == null || supports.isEmpty()) {
            return;
        }

        long gameTime = level.m_46467_();
        for (Iterator<Map.Entry<BlockPos, ProtectedSupport>> iterator = supports.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<BlockPos, ProtectedSupport> entry = iterator.next();
            BlockPos pos = entry.getKey();
            ProtectedSupport support = entry.getValue();
            BlockState current = level.m_8055_(pos);
            if (!current.m_60713_(support.block())) {
                iterator.remove();
                continue;
            }

            if (gameTime < support.expiresAt()) {
                continue;
            }

            iterator.remove();
            clearBlock(level, pos);
        }

        if (supports.isEmpty()) {
            PROTECTED_SUPPORTS.remove(level.m_7654_());
        }
    }

    /**
     * A piecewise linear share of floor cells to remove: 0.5% to 10% over ticks 600 to 1200, 10%
     * to 60% up to 1800, and 60% to 100% up to 2400. Example: tick 900 is halfway through the
     * first span, giving 0.005 + 0.095 × 0.5 = 0.0525, a threshold of 525.
     */
    private static double floorRemoval(int elapsed) {
        if (elapsed < FLOOR_START_TICKS) {
            return 0.0D;
        }
        if (elapsed < INTERIOR_START_TICKS) {
            return lerpProgress(elapsed, FLOOR_START_TICKS, INTERIOR_START_TICKS, 0.005D, 0.10D);
        }
        if (elapsed < FLOOR_CRITICAL_TICKS) {
            return lerpProgress(elapsed, INTERIOR_START_TICKS, FLOOR_CRITICAL_TICKS, 0.10D, 0.60D);
        }
        if (elapsed < FLOOR_GONE_TICKS) {
            return lerpProgress(elapsed, FLOOR_CRITICAL_TICKS, FLOOR_GONE_TICKS, 0.60D, 1.0D);
        }
        return 1.0D;
    }

    private static double interiorRemoval(int elapsed) {
        if (elapsed < INTERIOR_START_TICKS) {
            return 0.0D;
        }
        // A single span from 1% at 1200 to 72% at 2400, held after that. Example: tick 1800 gives
        // 0.01 + 0.71 × 0.5 = 0.365, a threshold of 3650.
        return lerpProgress(Math.min(elapsed, FLOOR_GONE_TICKS), INTERIOR_START_TICKS, FLOOR_GONE_TICKS, 0.01D, 0.72D);
    }

    /**
     * Progress is clamped to [0, 1], so a value outside start..end returns the nearer endpoint's
     * fraction; start must differ from end.
     */
    private static double lerpProgress(int value, int start, int end, double from, double to) {
        double progress = (double) (value - start) / (double) (end - start);
        progress = Math.max(0.0D, Math.min(1.0D, progress));
        return from + ((to - from) * progress);
    }

    /**
     * Clamps to [0, 1], then rounds to a count out of 10000.
     */
    private static int removalThreshold(double removal) {
        double clamped = Math.max(0.0D, Math.min(1.0D, removal));
        return (int) Math.round(clamped * HASH_SCALE);
    }

    // Deterministic per-block value in [0, HASH_SCALE) so erosion is stable between updates.
    private static int hashPercent(int x, int y, int z, long salt) {
        long value = salt;
        value ^= x * 341873128712L;
        value ^= y * 42317861L;
        value ^= z * 132897987541L;
        value ^= value >>> 33;
        value *= 0xFF51_AFD7_ED55_8CCDL;
        value ^= value >>> 33;
        value *= 0xC4CE_B9FE_1A85_EC53L;
        value ^= value >>> 33;
        // floorMod keeps the result non-negative even when the mixed value is negative.
        return Math.floorMod(value, HASH_SCALE);
    }

    /**
     * Plays at most one sound per tick: the first reached threshold whose bit is unset is marked
     * and played, and any other passed thresholds wait for later ticks.
     */
    private static void playStageSound(ServerPlayer player, CollapseSession session, int elapsed) {
        for (int index = 0; index < SOUND_TICKS.length; index++) {
            int bit = 1 << index;
            if (elapsed < SOUND_TICKS[index] || (session.playedSounds & bit) != 0) {
                continue;
            }

            session.playedSounds |= bit;
            player.m_6330_(ModSounds.LEVEL_MINUS_1_COLLAPSE.get(), SoundSource.AMBIENT, 0.85F,
                    0.92F + player.m_217043_().m_188501_() * 0.12F);
            return;
        }
    }

    private static Map<UUID, CollapseSession> sessions(ServerPlayer player) {
        return SESSIONS.computeIfAbsent(player.f_8924_, ignored -> new HashMap<>());
    }

    private static Map<BlockPos, ProtectedSupport> protectedSupports(MinecraftServer server) {
        return PROTECTED_SUPPORTS.computeIfAbsent(server, ignored -> new HashMap<>());
    }

    private static void clearLegacyData(ServerPlayer player) {
        player.getPersistentData().m_128473_(ACTIVE_TAG);
        player.getPersistentData().m_128473_(ELAPSED_TAG);
    }

    /**
     * Mutable per-player state: ticks since entry and a bitmask of stage sounds already played.
     */
    private static final class CollapseSession {
        private int elapsedTicks;
        private int playedSounds;
    }

    /**
     * The block type recorded at placement and the game time at which its protection ends.
     */
    private record ProtectedSupport(Block block, long expiresAt) {
    }
}

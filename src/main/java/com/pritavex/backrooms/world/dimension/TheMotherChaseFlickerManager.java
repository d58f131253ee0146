/*
 * Makes the Level -1 grayscale lamps flicker while any TheMotherEntity in that level is in its RUN
 * state, and puts them back once no such entity remains. On every third level-time tick of a
 * chase, tickServer gathers the lamps around each running mother and switches each one on or off
 * from a hash of its position and the pulse number. It also restores lamps that have left every
 * mother's area. The per-level FlickerState remembers each touched lamp's LIT value from before
 * its first flip, so restoreLightsOutsideArea, restoreAll and restore can return the lamp to that
 * value.
 */
package com.pritavex.backrooms.world.dimension;

import com.pritavex.backrooms.block.Level5LightBlock;
import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.entity.TheMotherEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class TheMotherChaseFlickerManager {
    private static final int UPDATE_INTERVAL = 3;
    private static final int LIGHT_RADIUS = 22;
    private static final int LIGHT_RADIUS_SQUARED = LIGHT_RADIUS * LIGHT_RADIUS;
    /**
     * Weak keys let a level's entry go once nothing else references that ServerLevel; an entry
     * exists only from the first flicker pulse of a chase until the tick the chase ends.
     */
    private static final Map<ServerLevel, FlickerState> STATES = new WeakHashMap<>();

    private TheMotherChaseFlickerManager() {
    }

    public static void tickServer(MinecraftServer server) {
        ServerLevel level = server.m_129880_(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY);
        if (level == null) {
            return;
        }

        Set<BlockPos> activeLights = new HashSet<>();
        boolean chasing = false;
        for (Entity entity : level.m_8583_()) {
            if (!(entity instanceof TheMotherEntity mother) || mother.getMotherState() != TheMotherEntity.MotherState.RUN) {
                continue;
            }

            chasing = true;
            // Lamps are gathered only on pulse ticks, so on other ticks activeLights stays empty.
            if (level.m_46467_() % UPDATE_INTERVAL == 0L) {
                collectNearbyLights(level, mother.m_20183_(), activeLights);
            }
        }

        FlickerState state = STATES.get(level);
        if (!chasing) {
            if (state != null) {
                restoreAll(level, state.originalStates);
                STATES.remove(level);
            }
            return;
        }

        // Returning here on off-pulse ticks is required, because activeLights is empty then and
        // carrying on would restore every flickering lamp on each tick between pulses.
        if (level.m_46467_() % UPDATE_INTERVAL != 0L) {
            return;
        }

        state = STATES.computeIfAbsent(level, ignored -> new FlickerState());
        restoreLightsOutsideArea(level, state.originalStates, activeLights);

        long pulse = level.m_46467_() / UPDATE_INTERVAL;
        for (BlockPos pos : activeLights) {
            BlockState blockState = level.m_8055_(pos);
            if (!isLevelLight(blockState)) {
                continue;
            }

            // putIfAbsent keeps the value from before the first flip, so later pulses never
            // overwrite it with a flickered value.
            state.originalStates.putIfAbsent(pos, blockState.m_61143_(Level5LightBlock.LIT));
            // Pseudo-random on/off per position and pulse, lit slightly more often than not
            boolean lit = Math.floorMod(mix(pos.m_121878_() ^ (pulse * 0x9E37_79B9_7F4A_7C15L)), 100L) >= 48L;
            if (blockState.m_61143_(Level5LightBlock.LIT) != lit) {
                level.m_7731_(pos, blockState.m_61124_(Level5LightBlock.LIT, lit), 2);
            }
        }
    }

    private static void collectNearbyLights(ServerLevel level, BlockPos center, Set<BlockPos> activeLights) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -LIGHT_RADIUS; dx <= LIGHT_RADIUS; dx++) {
            for (int dz = -LIGHT_RADIUS; dz <= LIGHT_RADIUS; dz++) {
                // Keeps a disc of radius 22 in x and z: dx 15, dz 16 gives 481 and is kept, while
                // dx 16, dz 16 gives 512 and is skipped.
                if (dx * dx + dz * dz > LIGHT_RADIUS_SQUARED) {
                    continue;
                }

                // Only heights 1 through 8 are scanned, whatever the mother's own y is.
                for (int y = 1; y <= 8; y++) {
                    cursor.m_122178_(center.m_123341_() + dx, y, center.m_123343_() + dz);
                    if (isLevelLight(level.m_8055_(cursor))) {
                        activeLights.add(cursor.m_7949_());
                    }
                }
            }
        }
    }

    private static boolean isLevelLight(BlockState state) {
        return state.m_60713_(ModBlocks.LEVEL_MINUS_1_CEILING_LAMP.get())
                || state.m_60713_(ModBlocks.LEVEL_MINUS_1_TABLE_LAMP.get());
    }

    private static void restoreLightsOutsideArea(ServerLevel level,
                                                 Map<BlockPos, Boolean> originals,
                                                 Set<BlockPos> activeLights) {
        Iterator<Map.Entry<BlockPos, Boolean>> iterator = originals.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<BlockPos, Boolean> entry = iterator.next();
            if (activeLights.contains(entry.getKey())) {
                continue;
            }

            restore(level, entry.getKey(), entry.getValue());
            // Removing through the iterator lets entries leave the map during the loop, and a lamp
            // that re-enters an area is recorded again from its restored value.
            iterator.remove();
        }
    }

    private static void restoreAll(ServerLevel level, Map<BlockPos, Boolean> originals) {
        originals.forEach((pos, wasLit) -> restore(level, pos, wasLit));
        originals.clear();
    }

    private static void restore(ServerLevel level, BlockPos pos, boolean wasLit) {
        BlockState state = level.m_8055_(pos);
        // The block is checked again because it may have stopped being a lamp since it was
        // recorded; such a position is left unchanged, and the caller still drops it from the map.
        if (isLevelLight(state) && state.m_61143_(Level5LightBlock.LIT) != wasLit) {
            level.m_7731_(pos, state.m_61124_(Level5LightBlock.LIT, wasLit), 2);
        }
    }

    // 64-bit hash finalizer
    private static long mix(long value) {
        value ^= value >>> 33;
        value *= 0xFF51_AFD7_ED55_8CCDL;
        value ^= value >>> 33;
        value *= 0xC4CE_B9FE_1A85_EC53L;
        return value ^ (value >>> 33);
    }

    private static final class FlickerState {
        private final Map<BlockPos, Boolean> originalStates = new HashMap<>();
    }
}

/*
 * Makes ceiling lamps near a player flicker during three 100-tick windows that start at collapse
 * ticks 600, 1200 and 1800, using the elapsed count that LevelMinus1CollapseManager passes to
 * tickPlayer. Within a window the player gets two short effects every tick. On every fourth phase
 * tick, each lamp in range is set lit or dark from a hash of its position and the pulse, and its
 * first-seen state is saved. tickServer restores the saved states on any server tick whose game
 * time no player call has stamped, then discards the level's state.
 */
package com.pritavex.backrooms.world.dimension;

import com.pritavex.backrooms.block.Level5LightBlock;
import com.pritavex.backrooms.block.ModBlocks;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.state.BlockState;

public final class LevelMinus1FlickerManager {
    /**
     * Each window lasts 100 ticks from one of these starts; e.g. elapsed 1250 is phase 50 of the
     * second window.
     */
    private static final int[] START_TICKS = { 600, 1200, 1800 };
    private static final int FLICKER_TICKS = 100;
    private static final int LIGHT_UPDATE_INTERVAL = 4;
    private static final int LIGHT_RADIUS = 28;

    /**
     * Weakly keyed by level; holds the saved lamp states and the game time of the last player
     * call.
     */
    private static final Map<ServerLevel, FlickerState> STATES = new WeakHashMap<>();

    private LevelMinus1FlickerManager() {
    }

    public static void tickPlayer(ServerPlayer player, int elapsed) {
        if (player.m_9236_().m_46472_() != ModDimensions.BACKROOMS_LEVEL_MINUS_1_KEY) {
            return;
        }

        int phase = phaseAt(elapsed);
        if (phase < 0) {
            return;
        }

        ServerLevel level = player.m_284548_();
        FlickerState state = STATES.computeIfAbsent(level, ignored -> new FlickerState());
        state.lastActiveTick = level.m_46467_();

        // Six-tick durations are re-applied on every window tick, so the effects lapse shortly
        // after the window ends.
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 6, 3, false, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 6, 4, false, false, true));

        // Light passes run at phases 0, 4, 8 and so on, so a lamp changes at most once every four
        // ticks.
        if (phase % LIGHT_UPDATE_INTERVAL == 0) {
            flickerNearbyLights(level, player.m_20183_(), elapsed, state.originalLightStates);
        }
    }

    public static void tickServer(MinecraftServer server) {
        ServerLevel level = server.m_129880_(ModDimensions.BACKROOMS_LEVEL_MINUS_1_KEY);
        if (level == null) {
            return;
        }

        // Once no player flickered the lights this tick, put them back as they were.
        FlickerState state = STATES.get(level);
        // Nothing is restored while lastActiveTick equals the current game time. A restore on any
        // other tick always leaves the saved map empty, so the state is then removed.
        if (state == null || state.lastActiveTick == level.m_46467_()) {
            return;
        }

        restoreLights(level, state.originalLightStates);
        if (state.originalLightStates.isEmpty()) {
            STATES.remove(level);
        }
    }

    private static int phaseAt(int elapsed) {
        for (int start : START_TICKS) {
            int phase = elapsed - start;
            if (phase >= 0 && phase < FLICKER_TICKS) {
                return phase;
            }
        }
        return -1;
    }

    /**
     * Scans a 57 by 57 square, not a circle, on layer 3 around the player. pulse is elapsed / 4,
     * so the pattern changes each pulse but is the same for a given position and pulse.
     */
    private static void flickerNearbyLights(ServerLevel level, BlockPos center, long elapsed,
            Map<BlockPos, Boolean> originalStates) {
        int y = 3;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        long pulse = elapsed / LIGHT_UPDATE_INTERVAL;

        for (int x = center.m_123341_() - LIGHT_RADIUS; x <= center.m_123341_() + LIGHT_RADIUS; x++) {
            for (int z = center.m_123343_() - LIGHT_RADIUS; z <= center.m_123343_() + LIGHT_RADIUS; z++) {
                pos.m_122178_(x, y, z);
                BlockState state = level.m_8055_(pos);
                if (!state.m_60713_(ModBlocks.LEVEL_MINUS_1_CEILING_LAMP.get())) {
                    continue;
                }

                BlockPos lightPos = pos.m_7949_();
                // putIfAbsent keeps the state from before the first toggle, so later toggles never
                // overwrite what restoreLights returns to.
                originalStates.putIfAbsent(lightPos, state.m_61143_(Level5LightBlock.LIT));
                long random = mix(lightPos.m_121878_() ^ (pulse * 0x9E37_79B9_7F4A_7C15L));
                // Values 0 to 41 turn a lamp dark and values 42 to 99 leave it lit.
                boolean lit = Math.floorMod(random, 100L) >= 42L;
                // The write and the click sound happen only on a change, pitched higher when the
                // lamp turns on.
                if (state.m_61143_(Level5LightBlock.LIT) != lit) {
                    level.m_7731_(lightPos, state.m_61124_(Level5LightBlock.LIT, lit), 2);
                    level.m_5594_(null, lightPos, SoundEvents.f_12088_, SoundSource.BLOCKS, 0.55F,
                            lit ? 1.25F : 0.65F);
                }
            }
        }
    }

    /**
     * Only positions that still hold a ceiling lamp are reset, but the saved map is cleared
     * regardless.
     */
    private static void restoreLights(ServerLevel level, Map<BlockPos, Boolean> originalStates) {
        if (originalStates.isEmpty()) {
            return;
        }

        originalStates.forEach((pos, wasLit) -> {
            BlockState state = level.m_8055_(pos);
            if (state.m_60713_(ModBlocks.LEVEL_MINUS_1_CEILING_LAMP.get())
                    && state.m_61143_(Level5LightBlock.LIT) != wasLit) {
                level.m_7731_(pos, state.m_61124_(Level5LightBlock.LIT, wasLit), 2);
            }
        });
        originalStates.clear();
    }

    private static long mix(long value) {
        value ^= value >>> 33;
        value *= 0xFF51_AFD7_ED55_8CCDL;
        value ^= value >>> 33;
        value *= 0xC4CE_B9FE_1A85_EC53L;
        return value ^ (value >>> 33);
    }

    private static final class FlickerState {
        private final Map<BlockPos, Boolean> originalLightStates = new HashMap<>();
        private long lastActiveTick = Long.MIN_VALUE;
    }
}

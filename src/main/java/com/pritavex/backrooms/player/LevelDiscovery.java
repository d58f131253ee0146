/*
 * Records which Backrooms levels a player has entered as a bit mask in the player's persistent
 * data, one bit per level. markVisited turns a dimension key into a level id with levelId, then
 * into a bit with bitFor, and ORs that bit into the mask. hasVisited reads the same bit back, and
 * dimensionFor maps an id back to a key for teleport code.
 */
package com.pritavex.backrooms.player;

import com.pritavex.backrooms.world.dimension.ModDimensions;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Player-specific Backrooms level discovery. */
public final class LevelDiscovery {
    public static final int UNKNOWN_LEVEL_ID = Integer.MIN_VALUE;
    /**
     * Ids are listed in the order of their bits in bitFor, so index i of this array owns bit 1 <<
     * i.
     */
    public static final int[] LEVEL_IDS = {0, 1, 2, 3, 5, -1};

    private static final String VISITED_LEVELS_TAG = "uniksbackrooms_visited_levels";

    private LevelDiscovery() {
    }

    public static void markCurrentLevel(ServerPlayer player) {
        markVisited(player, player.m_9236_().m_46472_());
    }

    public static void markVisited(Player player, ResourceKey<Level> dimension) {
        int levelId = levelId(dimension);
        if (levelId == UNKNOWN_LEVEL_ID) {
            return;
        }

        int bit = bitFor(levelId);
        int mask = getVisitedMask(player);
        // Writes only when the bit is new, so a repeat visit leaves the tag untouched.
        if ((mask & bit) == 0) {
            player.getPersistentData().m_128405_(VISITED_LEVELS_TAG, mask | bit);
        }
    }

    public static boolean hasVisited(Player player, int levelId) {
        int bit = bitFor(levelId);
        // An id with no bit, such as 4 or UNKNOWN_LEVEL_ID, gives bit 0 and so counts as never
        // visited.
        return bit != 0 && (getVisitedMask(player) & bit) != 0;
    }

    public static int getVisitedMask(Player player) {
        return player.getPersistentData().m_128451_(VISITED_LEVELS_TAG);
    }

    public static void copy(Player original, Player clone) {
        // Overwrites the clone's mask outright; an original with no tag copies as 0.
        clone.getPersistentData().m_128405_(VISITED_LEVELS_TAG, getVisitedMask(original));
    }

    public static int levelId(ResourceKey<Level> dimension) {
        // Both Level -1 dimensions map to id -1 and so share bit 32, while dimensionFor(-1)
        // returns only the plain Level -1 key.
        if (dimension == ModDimensions.BACKROOMS_LEVEL_MINUS_1_KEY
                || dimension == ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY) return -1;
        if (dimension == ModDimensions.BACKROOMS_LEVEL_KEY) return 0;
        if (dimension == ModDimensions.BACKROOMS_LEVEL_1_KEY) return 1;
        if (dimension == ModDimensions.BACKROOMS_LEVEL_2_KEY) return 2;
        if (dimension == ModDimensions.BACKROOMS_LEVEL_3_KEY) return 3;
        if (dimension == ModDimensions.BACKROOMS_LEVEL_5_KEY) return 5;
        return UNKNOWN_LEVEL_ID;
    }

    public static ResourceKey<Level> dimensionFor(int levelId) {
        return switch (levelId) {
            case -1 -> ModDimensions.BACKROOMS_LEVEL_MINUS_1_KEY;
            case 0 -> ModDimensions.BACKROOMS_LEVEL_KEY;
            case 1 -> ModDimensions.BACKROOMS_LEVEL_1_KEY;
            case 2 -> ModDimensions.BACKROOMS_LEVEL_2_KEY;
            case 3 -> ModDimensions.BACKROOMS_LEVEL_3_KEY;
            case 5 -> ModDimensions.BACKROOMS_LEVEL_5_KEY;
            default -> null;
        };
    }

    public static int bitFor(int levelId) {
        return switch (levelId) {
            case 0 -> 1 << 0;  // 1
            case 1 -> 1 << 1;  // 2
            case 2 -> 1 << 2;  // 4
            case 3 -> 1 << 3;  // 8
            case 5 -> 1 << 4;  // 16
            case -1 -> 1 << 5; // 32
            default -> 0;
        };
    }
}

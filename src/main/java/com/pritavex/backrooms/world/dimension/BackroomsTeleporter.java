/*
 * Moves a server player into a Backrooms level or back to the overworld, checking the landing
 * block before the transfer. Each teleport method looks up the target ServerLevel, takes a start
 * position from that level's chunk generator or from fixed coordinates, loads its chunk, and
 * searches outward in square rings for a safe block. It then calls movePlayer and records the
 * visit through LevelDiscovery. teleportToLevel also requires a walled, hazard-free floor area
 * through findComputerArrivalPosition. A null level, start or landing makes a method return false
 * without moving the player.
 */
package com.pritavex.backrooms.world.dimension;

import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.player.LevelDiscovery;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

/**
 * Server-only transfers for the Backrooms dimension graph.
 */
public final class BackroomsTeleporter {
    /**
     * Ring radius for findNearbySafePosition; radius r covers 8r cells, so up to 1 + 8·(1+…+16) =
     * 1089 candidates are tried.
     */
    private static final int SAFE_SEARCH_RADIUS = 16;
    /**
     * Ring radius for findComputerArrivalPosition, allowing up to 16641 candidates.
     */
    private static final int COMPUTER_SEARCH_RADIUS = 64;
    /**
     * Half-width of the floor grid checked by hasSafeArrivalFloor: 3 gives a 7 by 7 grid centred
     * on the feet.
     */
    private static final int COMPUTER_FLOOR_RADIUS = 3;

    private BackroomsTeleporter() {
    }

    /**
     * Returns false for an id that dimensionFor does not know, a level the server does not have, a
     * null start, or no landing that passes both the standing check and the floor check.
     */
    public static boolean teleportToLevel(ServerPlayer player, int levelId) {
        ResourceKey<Level> dimension = LevelDiscovery.dimensionFor(levelId);
        if (dimension == null) {
            return false;
        }

        ServerLevel level = player.f_8924_.m_129880_(dimension);
        if (level == null) {
            return false;
        }

        // Levels 0 and 1 start at a fixed block, level 2 one block above the generator's floor at
        // (0, 16), and level 3 near the player's current X and Z; level 5 depends on the deal
        // state.
        BlockPos target = switch (levelId) {
            case 0, 1 -> new BlockPos(16, 1, 16);
            case 2 -> new BlockPos(0, BackroomsLevel2ChunkGenerator.getFloorY(0, 16) + 1, 16);
            case 3 -> BackroomsLevel3ChunkGenerator.findSafeEntryPosition(
                    player.m_20183_().m_123341_(), player.m_20183_().m_123343_());
            case 5 -> level5EntryPosition(level);
            case -1 -> BackroomsLevelMinus1ChunkGenerator.findSafeEntryPosition();
            default -> null;
        };
        if (target == null) {
            return false;
        }

        level.m_46745_(target);
        BlockPos safeTarget = findComputerArrivalPosition(level, target);
        if (safeTarget == null) return false;
        movePlayer(player, level, safeTarget);
        // The visit is marked only after the move, so a failed search records nothing.
        LevelDiscovery.markVisited(player, dimension);
        return true;
    }

    public static boolean teleportToLevelMinus1(ServerPlayer player) {
        ServerLevel level = player.f_8924_.m_129880_(ModDimensions.BACKROOMS_LEVEL_MINUS_1_KEY);
        if (level == null) {
            return false;
        }

        BlockPos target = BackroomsLevelMinus1ChunkGenerator.findSafeEntryPosition();
        level.m_46745_(target);
        // Keeps the generator's Y and skips the floor flood check that teleportToLevel(-1)
        // applies.
        BlockPos safeTarget = findNearbySafePosition(level, target, false);
        if (safeTarget == null) return false;
        movePlayer(player, level, safeTarget);
        LevelDiscovery.markVisited(player, ModDimensions.BACKROOMS_LEVEL_MINUS_1_KEY);
        return true;
    }

    public static boolean teleportToLevelMinus1Grayscale(ServerPlayer player) {
        ServerLevel level = player.f_8924_.m_129880_(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY);
        if (level == null) {
            return false;
        }

        BlockPos target = BackroomsLevelMinus1ChunkGenerator.findSafeEntryPosition();
        level.m_46745_(target);
        BlockPos safeTarget = findNearbySafePosition(level, target, false);
        if (safeTarget == null) return false;
        movePlayer(player, level, safeTarget);
        // The grayscale key maps to id -1 in LevelDiscovery, so this sets the same bit as plain
        // Level -1.
        LevelDiscovery.markVisited(player, ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY);
        return true;
    }

    public static boolean teleportToLevel3(ServerPlayer player) {
        ServerLevel level = player.f_8924_.m_129880_(ModDimensions.BACKROOMS_LEVEL_3_KEY);
        if (level == null) return false;

        // The entry comes from the player's X and Z in their current dimension, so different
        // departure points can land in different spots.
        BlockPos target = BackroomsLevel3ChunkGenerator.findSafeEntryPosition(
                player.m_20183_().m_123341_(), player.m_20183_().m_123343_());
        level.m_46745_(target);
        BlockPos safeTarget = findNearbySafePosition(level, target, false);
        if (safeTarget == null) return false;
        movePlayer(player, level, safeTarget);
        LevelDiscovery.markVisited(player, ModDimensions.BACKROOMS_LEVEL_3_KEY);
        return true;
    }

    public static boolean teleportToLevel5(ServerPlayer player) {
        ServerLevel level = player.f_8924_.m_129880_(ModDimensions.BACKROOMS_LEVEL_5_KEY);
        if (level == null) {
            return false;
        }

        BlockPos target = level5EntryPosition(level);
        level.m_46745_(target);
        BlockPos safeTarget = findNearbySafePosition(level, target, false);
        if (safeTarget == null) return false;
        movePlayer(player, level, safeTarget);
        LevelDiscovery.markVisited(player, ModDimensions.BACKROOMS_LEVEL_5_KEY);
        return true;
    }

    public static BlockPos level5EntryPosition(ServerLevel level) {
        // Which of the two generator entries is used depends on whether Level5DealManager reports
        // the deal as refused for this level.
        return Level5DealManager.isRefused(level)
                ? BackroomsLevel5ChunkGenerator.findSafeRefusedEntry()
                : BackroomsLevel5ChunkGenerator.findSafeEntryPosition();
    }

    public static boolean teleportFromBoilerRoom(ServerPlayer player) {
        // Blessing state is cleared only when the jump to Level -1 succeeded.
        if (!teleportToLevel(player, -1)) {
            return false;
        }
        Level5BlessingManager.clearAfterLevelCompleted(player);
        return true;
    }

    public static boolean teleportToOverworld(ServerPlayer player) {
        ServerLevel overworld = player.f_8924_.m_129880_(Level.f_46428_);
        if (overworld == null) return false;

        BlockPos spawn = overworld.m_220360_();
        // Follows the terrain: each column's Y comes from the motion-blocking heightmap that
        // ignores leaves, not from the spawn Y.
        BlockPos safeTarget = findNearbySafePosition(overworld, spawn, true);
        if (safeTarget == null) return false;
        // Read before movePlayer, since afterwards the player's level is already the overworld and
        // this would always be false.
        boolean completedLevelFive = player.m_9236_()
                .m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY;
        movePlayer(player, overworld, safeTarget);
        if (completedLevelFive) {
            Level5BlessingManager.clearAfterLevelCompleted(player);
        }
        return true;
    }

    private static BlockPos findNearbySafePosition(ServerLevel level, BlockPos origin, boolean overworldHeight) {
        for (int radius = 0; radius <= SAFE_SEARCH_RADIUS; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // From radius 1 on, inner cells were covered by smaller rings, so only the
                    // square's edge is tested; radius 1 checks the 8 cells around the origin.
                    if (radius > 0 && Math.abs(dx) != radius && Math.abs(dz) != radius) {
                        continue;
                    }

                    int x = origin.m_123341_() + dx;
                    int z = origin.m_123343_() + dz;
                    int y = overworldHeight
                            ? level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z)
                            : origin.m_123342_();
                    BlockPos candidate = new BlockPos(x, y, z);
                    // Loading each candidate's chunk lets the block checks see generated blocks,
                    // because a ring can reach into chunks not yet loaded.
                    level.m_46745_(candidate);
                    if (isSafeStandingPosition(level, candidate)) {
                        return candidate;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the same ring order as findNearbySafePosition, but over 64 blocks at the origin's Y. It
     * skips cells outside the world border and accepts the first cell that both passes
     * isSafeStandingPosition and sits in a safe floor area.
     */
    private static BlockPos findComputerArrivalPosition(ServerLevel level, BlockPos origin) {
        for (int radius = 0; radius <= COMPUTER_SEARCH_RADIUS; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (radius > 0 && Math.abs(dx) != radius && Math.abs(dz) != radius) {
                        continue;
                    }

                    BlockPos candidate = origin.m_7918_(dx, 0, dz);
                    if (!level.m_6857_().m_61937_(candidate)) {
                        continue;
                    }

                    level.m_46745_(candidate);
                    if (isSafeStandingPosition(level, candidate)
                            && hasSafeArrivalFloor(level, candidate)) {
                        return candidate;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Flood-fills the 7 by 7 grid around the feet, starting at the centre and spreading through
     * horizontal neighbours not blocked by a two-high wall. Every reached cell needs a sturdy,
     * fluid-free, non-hazard floor one block below the feet, with two fluid-free, non-hazard
     * blocks above it, or the whole site is rejected.
     */
    private static boolean hasSafeArrivalFloor(ServerLevel level, BlockPos feet) {
        int span = COMPUTER_FLOOR_RADIUS * 2 + 1;
        // Cells are indexed (dz + 3) * 7 + (dx + 3); seen lets each index enter the queue once, so
        // 49 slots always suffice.
        int[] queue = new int[span * span];
        boolean[] seen = new boolean[queue.length];
        int start = COMPUTER_FLOOR_RADIUS * span + COMPUTER_FLOOR_RADIUS;
        int head = 0, tail = 0;
        queue[tail++] = start;
        seen[start] = true;

        while (head < tail) {
            int index = queue[head++];
            // Decodes the index: 10 gives dx = 10 % 7 - 3 = 0 and dz = 10 / 7 - 3 = -2.
            int dx = index % span - COMPUTER_FLOOR_RADIUS;
            int dz = index / span - COMPUTER_FLOOR_RADIUS;
            BlockPos floor = feet.m_7918_(dx, -1, dz);
            // Every floor cell sits at the feet's Y minus one; a cell failing the level check or
            // lying outside the world border fails the site instead of being skipped.
            if (!level.m_46739_(floor) || !level.m_6857_().m_61937_(floor)) {
                return false;
            }

            level.m_46745_(floor);
            BlockState floorState = level.m_8055_(floor);
            if (!floorState.m_60783_(level, floor, Direction.UP)
                    || !floorState.m_60819_().m_76178_()
                    || isArrivalHazard(floorState)) {
                return false;
            }
            for (int y = 1; y <= 2; y++) {
                BlockState aboveFloor = level.m_8055_(floor.m_6630_(y));
                if (!aboveFloor.m_60819_().m_76178_() || isArrivalHazard(aboveFloor)) {
                    return false;
                }
            }

            for (Direction direction : Direction.Plane.HORIZONTAL) {
                int nextDx = dx + direction.m_122429_();
                int nextDz = dz + direction.m_122431_();
                // Neighbours beyond the 7 by 7 grid are never explored, so the area is capped even
                // when no wall closes it.
                if (Math.abs(nextDx) > COMPUTER_FLOOR_RADIUS
                        || Math.abs(nextDz) > COMPUTER_FLOOR_RADIUS) {
                    continue;
                }

                int next = (nextDz + COMPUTER_FLOOR_RADIUS) * span
                        + nextDx + COMPUTER_FLOOR_RADIUS;
                // Marked seen before the wall test, so a wall cell is examined once and then
                // ignored.
                if (seen[next]) continue;
                seen[next] = true;
                BlockPos nextFloor = feet.m_7918_(nextDx, 0, nextDz);
                level.m_46745_(nextFloor);
                // Walls two blocks high bound the area; open cells are explored further
                if (!level.m_8055_(nextFloor).m_60838_(level, nextFloor)
                        || !level.m_8055_(nextFloor.m_7494_())
                        .m_60838_(level, nextFloor.m_7494_())) {
                    queue[tail++] = next;
                }
            }
        }
        return true;
    }

    /**
     * A fixed set of vanilla blocks plus the mod's noclip floor, none of which may form the
     * arrival floor or the space above it.
     */
    private static boolean isArrivalHazard(BlockState state) {
        return state.m_60713_(ModBlocks.NOCLIP_FLOOR.get())
                || state.m_60713_(Blocks.f_50450_)
                || state.m_60713_(Blocks.f_50128_)
                || state.m_60713_(Blocks.f_50083_)
                || state.m_60713_(Blocks.f_50084_)
                || state.m_60713_(Blocks.f_50683_)
                || state.m_60713_(Blocks.f_50684_)
                || state.m_60713_(Blocks.f_152499_)
                || state.m_60713_(Blocks.f_50685_)
                || state.m_60713_(Blocks.f_50070_)
                || state.m_60713_(Blocks.f_50257_)
                || state.m_60713_(Blocks.f_50142_);
    }

    /**
     * Requires empty blocks at feet and head and a sturdy upward face on the block below.
     */
    private static boolean isSafeStandingPosition(ServerLevel level, BlockPos feet) {
        BlockPos below = feet.m_7495_();
        return level.m_46859_(feet)
                && level.m_46859_(feet.m_7494_())
                && level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }

    /**
     * Moves the player to another dimension through Forge's changeDimension, using a teleporter
     * that places the entity at the block centre.
     */
    private static void changeDimension(ServerPlayer player, ServerLevel level, BlockPos target) {
        double x = target.m_123341_() + 0.5;
        double y = target.m_123342_();
        double z = target.m_123343_() + 0.5;

        player.changeDimension(level, new ITeleporter() {
            @Override
            public Entity placeEntity(Entity entity, ServerLevel currentWorld, ServerLevel destWorld,
                                      float yaw, Function<Boolean, Entity> repositionEntity) {
                // Passing false asks the default reposition not to place a portal; the entity it
                // returns is the one positioned and handed back to Forge.
                Entity moved = repositionEntity.apply(false);
                moved.m_6021_(x, y, z);
                // Motion and fall distance are reset so momentum or a fall from the old dimension
                // does not carry over or deal damage on arrival.
                moved.m_20256_(Vec3.f_82478_);
                moved.f_19789_ = 0.0f;
                return moved;
            }
        });
    }

    private static void movePlayer(ServerPlayer player, ServerLevel level, BlockPos target) {
        // Within one level the player is teleported through its connection, keeping yaw and pitch,
        // with x and z centred on the block.
        if (player.m_284548_() == level) {
            player.f_8906_.m_9774_(
                    target.m_123341_() + 0.5,
                    target.m_123342_(),
                    target.m_123343_() + 0.5,
                    player.m_146908_(),
                    player.m_146909_());
            player.m_20256_(Vec3.f_82478_);
            player.f_19789_ = 0.0f;
            return;
        }

        changeDimension(player, level, target);
    }
}

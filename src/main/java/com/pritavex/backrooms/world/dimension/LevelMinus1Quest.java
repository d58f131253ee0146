/*
 * Places Level -1 quest landmarks at fixed offsets inside a grid of 288-block square regions, so
 * any landmark position can be computed from coordinates alone. lootRoleAt maps a container
 * position to the role that decides its personal loot. nearestLandmark and locatorMessage use the
 * same layout to point players toward shards they lack. tickPlayer returns a player with the void
 * phase effect to the overworld when they stand in a locked, closed hotel door, and
 * ensureStarterChest passes the player's position to the chunk generator's landmark routine.
 */
package com.pritavex.backrooms.world.dimension;

import com.pritavex.backrooms.block.LevelMinus1HotelDoorBlock;
import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.effect.ModEffects;
import com.pritavex.backrooms.item.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/** Deterministic quest landmark layout for Level -1. */
public final class LevelMinus1Quest {
    /**
     * A single fixed position outside the region grid; lootRoleAt and nearestLandmark both treat
     * it specially.
     */
    public static final BlockPos STARTER_CHEST = new BlockPos(11, 1, 11);
    /**
     * Side length of a region. Every landmark offset stays below it, so each landmark set lies
     * inside its own region.
     */
    public static final int QUEST_REGION_SIZE = 288;
    /**
     * Number of regions searched on each side of the player's region, which gives a 5 by 5 block
     * of regions.
     */
    private static final int LANDMARK_SEARCH_RADIUS = 2;

    private LevelMinus1Quest() {
    }

    public static void ensureStarterChest(ServerPlayer player) {
        // Only the grayscale variant of Level -1 is handled here.
        if (player.m_9236_().m_46472_() != ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY) return;
        ServerLevel level = player.m_284548_();
        BackroomsLevelMinus1ChunkGenerator.ensureQuestLandmarks(level, player.m_20183_());
    }

    public static void tickPlayer(ServerPlayer player) {
        if (player.m_9236_().m_46472_() != ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY) return;
        if (!player.m_21023_(ModEffects.VOID_PHASE.get())) return;
        BlockPos feet = player.m_20183_();
        // Both the feet block and the block above are checked, because the door has an upper and a
        // lower half. The effect is removed before the teleport.
        if (isLockedClosedDoor(player.m_284548_(), feet) || isLockedClosedDoor(player.m_284548_(), feet.m_7494_())) {
            player.m_21195_(ModEffects.VOID_PHASE.get());
            BackroomsTeleporter.teleportToOverworld(player);
        }
    }

    public static Component locatorMessage(Player player) {
        if (has(player, ModItems.BOTTLE_O_VOID.get())) {
            return Component.m_237115_("message.uniksbackrooms.void_locator_bottle_ready");
        }
        List<Target> missing = new ArrayList<>();
        addNearestIfMissing(player, missing, ModItems.CABINET_VOID_SHARD.get(), LootRole.CABINET_SHARD);
        addNearestIfMissing(player, missing, ModItems.STAIR_VOID_SHARD.get(), LootRole.STAIR_SHARD);
        addNearestIfMissing(player, missing, ModItems.WHITE_DOOR_VOID_SHARD.get(), LootRole.WHITE_DOOR_SHARD);
        // With no shard missing the player can craft, so no distance is given.
        if (missing.isEmpty()) return Component.m_237115_("message.uniksbackrooms.void_locator_craft");
        Target nearest = missing.get(0);
        double nearestDistance = distanceTo(player, nearest.pos());
        // Picks the closest target by true distance and keeps the earlier one on ties. For
        // example, a player at x 0.5, z 0.5 is about 150 from region (0,0)'s cabinet but about 122
        // from region (-1,-1)'s white door chest, so 122 is reported when neither shard is held.
        for (int i = 1; i < missing.size(); i++) {
            Target candidate = missing.get(i);
            double distance = distanceTo(player, candidate.pos());
            if (distance < nearestDistance) {
                nearest = candidate;
                nearestDistance = distance;
            }
        }
        // The distance is rounded to whole blocks for the message.
        return Component.m_237110_("message.uniksbackrooms.void_locator_found", Math.round(nearestDistance));
    }

    public static LandmarkSet landmarksForRegion(int regionX, int regionZ) {
        // Example: region (1,-1) has origin (288,-288), so the cabinet is at (426,1,-229), the
        // stair chest at (365,5,-132) (14 east and 4 up from (351,1,-132)), and the white door
        // chest at (492,1,-88) (10 north of the door at (492,1,-78)).
        int originX = regionX * QUEST_REGION_SIZE;
        int originZ = regionZ * QUEST_REGION_SIZE;
        BlockPos cabinet = new BlockPos(originX + 138, 1, originZ + 59);
        BlockPos stairStart = new BlockPos(originX + 63, 1, originZ + 156);
        BlockPos stairChest = stairStart.m_7918_(14, 4, 0);
        BlockPos whiteDoor = new BlockPos(originX + 204, 1, originZ + 210);
        BlockPos whiteDoorChest = whiteDoor.m_7918_(0, 0, -10);
        return new LandmarkSet(cabinet, stairStart, stairChest, whiteDoor, whiteDoorChest);
    }

    public static LootRole lootRoleAt(BlockPos pos) {
        if (pos.equals(STARTER_CHEST)) return LootRole.STARTER;
        // floorDiv keeps negative coordinates in the right region: x -1 gives region -1, where
        // plain division would give 0.
        int regionX = Math.floorDiv(pos.m_123341_(), QUEST_REGION_SIZE);
        int regionZ = Math.floorDiv(pos.m_123343_(), QUEST_REGION_SIZE);
        // Only exact position matches count, and the surrounding 3 by 3 regions are checked as
        // well.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                LandmarkSet landmarks = landmarksForRegion(regionX + dx, regionZ + dz);
                if (pos.equals(landmarks.cabinet())) return LootRole.CABINET_SHARD;
                if (pos.equals(landmarks.stairChest())) return LootRole.STAIR_SHARD;
                if (pos.equals(landmarks.whiteDoorChest())) return LootRole.WHITE_DOOR_SHARD;
            }
        }
        return LootRole.GENERIC;
    }

    public static BlockPos nearestLandmark(BlockPos origin, LootRole role) {
        int centerRegionX = Math.floorDiv(origin.m_123341_(), QUEST_REGION_SIZE);
        int centerRegionZ = Math.floorDiv(origin.m_123343_(), QUEST_REGION_SIZE);
        BlockPos nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        // Compares horizontal distance only, so height is ignored, and the strict comparison keeps
        // the first of equal candidates. Roles without a landmark field always resolve to
        // STARTER_CHEST.
        for (int dx = -LANDMARK_SEARCH_RADIUS; dx <= LANDMARK_SEARCH_RADIUS; dx++) {
            for (int dz = -LANDMARK_SEARCH_RADIUS; dz <= LANDMARK_SEARCH_RADIUS; dz++) {
                LandmarkSet landmarks = landmarksForRegion(centerRegionX + dx, centerRegionZ + dz);
                BlockPos candidate = switch (role) {
                    case CABINET_SHARD -> landmarks.cabinet();
                    case STAIR_SHARD -> landmarks.stairChest();
                    case WHITE_DOOR_SHARD -> landmarks.whiteDoorChest();
                    default -> STARTER_CHEST;
                };
                double distance = horizontalDistance(origin, candidate);
                if (distance < nearestDistance) {
                    nearest = candidate;
                    nearestDistance = distance;
                }
            }
        }
        return nearest == null ? STARTER_CHEST : nearest;
    }

    private static double horizontalDistance(BlockPos origin, BlockPos target) {
        double dx = target.m_123341_() - origin.m_123341_();
        double dz = target.m_123343_() - origin.m_123343_();
        return Math.sqrt(dx * dx + dz * dz);
    }

    private static boolean isLockedClosedDoor(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // A block that is not a hotel door, is already open, or is unlocked counts as not locked.
        if (!state.m_60713_(ModBlocks.LEVEL_MINUS_1_HOTEL_DOOR.get()) || state.m_61143_(DoorBlock.f_52727_)
                || state.m_61143_(LevelMinus1HotelDoorBlock.UNLOCKED)) {
            return false;
        }
        // For an upper half, the lower half is read, and it must itself be a closed, locked hotel
        // door.
        if (state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER) state = level.m_8055_(pos.m_7495_());
        return state.m_60713_(ModBlocks.LEVEL_MINUS_1_HOTEL_DOOR.get()) && !state.m_61143_(DoorBlock.f_52727_)
                && !state.m_61143_(LevelMinus1HotelDoorBlock.UNLOCKED);
    }

    private static void addNearestIfMissing(Player player, List<Target> targets, Item item, LootRole role) {
        if (!has(player, item)) targets.add(new Target(nearestLandmark(player.m_20183_(), role)));
    }

    private static boolean has(Player player, Item item) {
        // Scans the stacks of the inventory's item list, one at a time.
        for (ItemStack stack : player.m_150109_().f_35974_) if (stack.m_150930_(item)) return true;
        return false;
    }

    private static double distanceTo(Player player, BlockPos pos) {
        // Measures from the block centre to the player's exact x and z, ignoring height.
        double dx = pos.m_123341_() + 0.5D - player.m_20185_();
        double dz = pos.m_123343_() + 0.5D - player.m_20189_();
        return Math.sqrt(dx * dx + dz * dz);
    }

    /**
     * Role of a container position; GENERIC containers receive random supplies in the personal
     * loot.
     */
    public enum LootRole {
        GENERIC,
        STARTER,
        CABINET_SHARD,
        STAIR_SHARD,
        WHITE_DOOR_SHARD
    }

    /**
     * Landmark positions for one region; stairStart and whiteDoor are the anchors the two chest
     * positions are offset from.
     */
    public record LandmarkSet(BlockPos cabinet, BlockPos stairStart, BlockPos stairChest, BlockPos whiteDoor,
            BlockPos whiteDoorChest) {
    }

    private record Target(BlockPos pos) {
    }
}

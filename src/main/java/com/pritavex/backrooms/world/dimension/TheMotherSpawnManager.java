/*
 * Keeps at most one TheMotherEntity in the Level -1 grayscale level and keeps it near players,
 * checking every 100 level-time ticks. tickServer filters the level's players. If none are left it
 * discards every mother; otherwise it keeps the mother with the largest f_19797_ and discards the
 * rest. With no mother left it spawns a new one near a randomly chosen filtered player; otherwise
 * it moves the mother next to the nearest player once that player is more than 88 blocks away.
 * Both paths pick a target with findSpawnPoint on a 24-block grid and touch the target chunk
 * first.
 */
package com.pritavex.backrooms.world.dimension;

import com.pritavex.backrooms.entity.ModEntities;
import com.pritavex.backrooms.entity.TheMotherEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public final class TheMotherSpawnManager {
    private static final int CHECK_INTERVAL = 100;
    private static final double RELOCATE_DISTANCE_SQUARED = 88.0D * 88.0D;
    private static final Direction[] DIRECTIONS = {
            Direction.NORTH,
            Direction.EAST,
            Direction.SOUTH,
            Direction.WEST
    };

    private TheMotherSpawnManager() {
    }

    public static void tickServer(MinecraftServer server) {
        ServerLevel level = server.m_129880_(ModDimensions.BACKROOMS_LEVEL_MINUS_1_GRAYSCALE_KEY);
        if (level == null || level.m_46467_() % CHECK_INTERVAL != 0L) {
            return;
        }

        List<ServerPlayer> players = level.m_6907_().stream()
                .filter(LivingEntity::m_6084_)
                .filter(player -> !player.m_5833_())
                .toList();
        List<TheMotherEntity> mothers = findMothers(level);

        if (players.isEmpty()) {
            mothers.forEach(Entity::m_146870_);
            return;
        }

        // Keep only the oldest mother
        mothers.sort(Comparator.comparingInt(mother -> -mother.f_19797_));
        TheMotherEntity mother = mothers.isEmpty() ? null : mothers.get(0);
        for (int index = 1; index < mothers.size(); index++) {
            mothers.get(index).m_146870_();
        }

        if (mother == null || !mother.m_6084_()) {
            spawnNearPlayer(level, players.get(level.f_46441_.m_188503_(players.size())));
            return;
        }

        ServerPlayer nearest = players.stream()
                .min(Comparator.comparingDouble(mother::m_20280_))
                .orElse(null);
        // The squared distance is compared with 7744, which is 88 blocks.
        if (nearest != null && mother.m_20280_(nearest) > RELOCATE_DISTANCE_SQUARED) {
            SpawnPoint point = findSpawnPoint(nearest, level.f_46441_);
            // Shifting block coordinates right by 4 gives chunk coordinates; for example, x -36.5
            // floors to -37 and becomes chunk -3, so the target chunk is reached before the move.
            level.m_6325_(Mth.m_14107_(point.x) >> 4, Mth.m_14107_(point.z) >> 4);
            mother.relocateTo(point.x, point.z, point.direction);
        }
    }

    private static List<TheMotherEntity> findMothers(ServerLevel level) {
        List<TheMotherEntity> result = new ArrayList<>();
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof TheMotherEntity mother && mother.m_6084_()) {
                result.add(mother);
            }
        }
        return result;
    }

    private static void spawnNearPlayer(ServerLevel level, ServerPlayer player) {
        SpawnPoint point = findSpawnPoint(player, level.f_46441_);
        level.m_6325_(Mth.m_14107_(point.x) >> 4, Mth.m_14107_(point.z) >> 4);

        TheMotherEntity mother = ModEntities.THE_MOTHER.get().m_20615_(level);
        if (mother == null) {
            return;
        }

        // Each spawn is placed at y 1.0 facing the chosen direction, and its patrol is set up
        // before the entity joins the level.
        mother.m_7678_(point.x, 1.0D, point.z, point.direction.m_122435_(), 0.0F);
        mother.initializePatrol(point.direction);
        level.m_7967_(mother);
    }

    private static SpawnPoint findSpawnPoint(ServerPlayer player, RandomSource random) {
        int centerX = nearestIntersection(player.m_20185_());
        int centerZ = nearestIntersection(player.m_20189_());

        for (int attempt = 0; attempt < 24; attempt++) {
            // Each offset is a number of grid cells from -3 to 3.
            int offsetX = random.m_188503_(7) - 3;
            int offsetZ = random.m_188503_(7) - 3;
            int distanceSquared = offsetX * offsetX + offsetZ * offsetZ;
            // Keeps cells in a ring from 2 to about 3.16 cells out. Offsets 3 and 1 give 10 and
            // land 72 and 24 blocks from the intersection. Offsets 0 and 1 give 1, and offsets 3
            // and 2 give 13, so both are retried.
            if (distanceSquared < 4 || distanceSquared > 10) {
                continue;
            }

            Direction direction = DIRECTIONS[random.m_188503_(DIRECTIONS.length)];
            return new SpawnPoint(
                    centerX + offsetX * 24 + 0.5D,
                    centerZ + offsetZ * 24 + 0.5D,
                    direction
            );
        }

        // After 24 misses the fallback is two cells east of the intersection, facing west.
        return new SpawnPoint(centerX + 48.5D, centerZ + 0.5D, Direction.WEST);
    }

    // Snaps a coordinate to the nearest intersection on the 24-block grid
    private static int nearestIntersection(double coordinate) {
        // Intersections lie at 12 plus multiples of 24: coordinate 40 gives round(1.15) = 1, so
        // 36, and coordinate 0 gives round(-0.52) = -1, so -12.
        return (int) (Math.round((coordinate - 12.5D) / 24.0D) * 24L + 12L);
    }

    private record SpawnPoint(double x, double z, Direction direction) {
    }
}

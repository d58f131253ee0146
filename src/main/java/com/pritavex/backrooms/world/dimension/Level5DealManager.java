/*
 * Runs a single deal choice for the Level 5 dimension, shared by every player in that level.
 * Players in the level are held in a locked Level5ShopMenu until one of them accepts or refuses.
 * The outcome goes into Level5DealState, so it is decided once for the whole level and then
 * reaches everyone in it. tickPlayer runs for each player each tick and does most of the work: it
 * keeps undecided players near their entry hall, reopens the menu while they are locked, advances
 * a pending lava flood, strips exit lights once per main hall and returns players who died in the
 * level to a recovery hall. Per-level work lives in weak maps keyed by ServerLevel, and per-player
 * state lives in persistent-data tags.
 */
package com.pritavex.backrooms.world.dimension;

import com.pritavex.backrooms.block.ModBlocks;
import com.pritavex.backrooms.entity.TheBeastEntity;
import com.pritavex.backrooms.menu.Level5ShopMenu;
import com.pritavex.backrooms.sound.ModSounds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public final class Level5DealManager {
    /**
     * Set by begin and removed on leaving the dimension, or for every player in the level once the
     * deal resolves.
     */
    public static final String DEAL_LOCKED_TAG = "uniksbackrooms_level5_deal_locked";
    /**
     * The three recovery tags are written by recordLevel5Death, carried to the respawned player by
     * copyDeathState and consumed by teleportToRecoveryHall.
     */
    private static final String RECOVERY_PENDING_TAG = "uniksbackrooms_level5_recovery_pending";
    private static final String RECOVERY_X_TAG = "uniksbackrooms_level5_recovery_x";
    private static final String RECOVERY_Z_TAG = "uniksbackrooms_level5_recovery_z";
    /**
     * Holds the main-hall center under the player at their first undecided tick, and serves as the
     * anchor for the radius check.
     */
    private static final String ENTRY_CENTER_X_TAG = "uniksbackrooms_level5_entry_center_x";
    private static final String ENTRY_CENTER_Z_TAG = "uniksbackrooms_level5_entry_center_z";
    /**
     * Horizontal radius in blocks, compared in squared form, so 50 becomes 2500.
     */
    private static final int REQUIRED_DEAL_RADIUS = 50;
    /**
     * Holds one pending flood per level, added by refuse and removed once every column has been
     * visited.
     */
    private static final Map<ServerLevel, LavaFloodJob> LAVA_FLOODS = new WeakHashMap<>();
    /**
     * Packed hall centers whose exit lights were already removed. The set is kept in memory only,
     * so each hall is processed at most once while it is held.
     */
    private static final Map<ServerLevel, Set<Long>> CLEANED_MAIN_HALLS = new WeakHashMap<>();

    private Level5DealManager() {
    }

    public static boolean isLocked(ServerPlayer player) {
        return player.getPersistentData().m_128471_(DEAL_LOCKED_TAG);
    }

    public static boolean isAccepted(ServerLevel level) {
        return Level5DealState.get(level).isAccepted();
    }

    public static boolean isResolved(ServerLevel level) {
        return Level5DealState.get(level).isResolved();
    }

    public static boolean isRefused(ServerLevel level) {
        return Level5DealState.get(level).isRefused();
    }

    /**
     * Needs the player in Level 5 with a Level5ShopMenu open. If the level has already decided,
     * the player is not locked; their menu shows the recorded outcome instead.
     */
    public static void begin(ServerPlayer player) {
        if (!hasValidMenu(player)) return;
        Level5ShopMenu menu = (Level5ShopMenu) player.f_36096_;
        if (isResolved(player.m_284548_())) {
            clearLock(player);
            menu.resolveDeal(Level5DealState.get(player.m_284548_()).isAccepted());
            return;
        }
        player.getPersistentData().m_128379_(DEAL_LOCKED_TAG, true);
        menu.lockDeal();
    }

    /**
     * canResolve ensures only a locked player in a locked menu can decide, and only while the
     * level is undecided. The state is written before the broadcast, so everything after sees the
     * level as resolved.
     */
    public static void accept(ServerPlayer player) {
        if (!canResolve(player)) return;
        ServerLevel level = player.m_284548_();
        Level5DealState.get(level).resolve(true);
        resolveForLevel(level, player, true);
        Level5BlessingManager.grantToAll(level);
    }

    /**
     * After recording the refusal, traps the chooser's surroundings. It walls up the doors of
     * their current area and, in a main hall, all exits but one. It then queues the lava flood
     * over that area. The chooser's own menu is closed here because resolveForLevel leaves it
     * open.
     */
    public static void refuse(ServerPlayer player) {
        if (!canResolve(player)) return;
        ServerLevel level = player.m_284548_();
        Level5DealState.get(level).resolve(false);
        Level5RefusalEventManager.onRefused(level);

        BackroomsLevel5ChunkGenerator.InteriorArea area =
                BackroomsLevel5ChunkGenerator.containingArea(player.m_146903_(), player.m_146907_());
        sealAreaDoors(level, area);
        if (area.mainHall()) {
            sealMainHallExits(level, player.m_20183_());
        }
        LAVA_FLOODS.put(level, new LavaFloodJob(area));
        resolveForLevel(level, player, false);
        player.m_6915_();
    }

    /**
     * Leaving the dimension drops the lock and the stored entry center, so a return starts fresh.
     */
    public static void tickPlayer(ServerPlayer player) {
        if (player.m_9236_().m_46472_() != ModDimensions.BACKROOMS_LEVEL_5_KEY) {
            clearLock(player);
            clearEntryCenter(player);
            return;
        }

        Level5RefusalEventManager.tickPlayer(player);
        teleportToRecoveryHall(player);
        enforceInitialDeal(player);
        // Exit-light cleanup is checked every 100 ticks; the set in CLEANED_MAIN_HALLS makes
        // repeat visits cheap.
        if (player.f_19797_ % 100 == 0) {
            cleanupMainHallExitLights(player);
        }
        // Called from every player's tick, but the lastTick guard in tickLavaFlood limits the
        // flood to one batch per game tick per level.
        tickLavaFlood(player.m_284548_());
        // After resolution, stop packets are resent every 40 ticks so ambience that starts again
        // is cut off.
        if (isResolved(player.m_284548_()) && player.f_19797_ % 40 == 0) {
            stopLevelMusic(player);
        }
        // Reopens the menu when a locked player has closed it, switched to another menu, or has a
        // menu that is no longer locked.
        if (isLocked(player) && (!(player.f_36096_ instanceof Level5ShopMenu menu) || !menu.isDealLocked())) {
            Level5ShopMenu.open(player);
        }
    }

    /**
     * Once resolved, the entry center is dropped and nothing is enforced. Otherwise every 10 ticks
     * the horizontal distance from the stored center is checked, and a player beyond the radius is
     * pulled back to a main-hall entry. Example: center (0,0) and player at (40,35) gives
     * 1600+1225=2825 > 2500, so the player is moved.
     */
    private static void enforceInitialDeal(ServerPlayer player) {
        if (isResolved(player.m_284548_())) {
            clearEntryCenter(player);
            return;
        }

        CompoundTag data = player.getPersistentData();
        // Only the first undecided tick stores the center, so walking away does not move the
        // anchor.
        if (!data.m_128441_(ENTRY_CENTER_X_TAG) || !data.m_128441_(ENTRY_CENTER_Z_TAG)) {
            data.m_128405_(ENTRY_CENTER_X_TAG, BackroomsLevel5ChunkGenerator.mainHallCenter(player.m_146903_()));
            data.m_128405_(ENTRY_CENTER_Z_TAG, BackroomsLevel5ChunkGenerator.mainHallCenter(player.m_146907_()));
        }

        if (player.f_19797_ % 10 != 0) return;

        int centerX = data.m_128451_(ENTRY_CENTER_X_TAG);
        int centerZ = data.m_128451_(ENTRY_CENTER_Z_TAG);
        double dx = player.m_20185_() - centerX;
        double dz = player.m_20189_() - centerZ;
        if (dx * dx + dz * dz <= REQUIRED_DEAL_RADIUS * REQUIRED_DEAL_RADIUS) return;

        BlockPos destination = BackroomsLevel5ChunkGenerator.findMainHallEntryNear(centerX, centerZ);
        player.m_284548_().m_46745_(destination);
        player.m_6021_(destination.m_123341_() + 0.5D, destination.m_123342_(), destination.m_123343_() + 0.5D);
        // Zeroing motion and fall distance stops momentum or a drop from carrying over into the
        // teleport.
        player.m_20334_(0.0D, 0.0D, 0.0D);
        player.f_19789_ = 0.0F;
        player.m_5661_(Component.m_237115_("message.uniksbackrooms.level5_deal_required"), false);
    }

    private static void clearEntryCenter(Player player) {
        player.getPersistentData().m_128473_(ENTRY_CENTER_X_TAG);
        player.getPersistentData().m_128473_(ENTRY_CENTER_Z_TAG);
    }

    /**
     * Runs only while the player stands in a main hall. It clears lamps and sconces in four strips
     * 8 deep and 7 wide just beyond the hall edges. Example: with centerX=0, the west strip covers
     * x=-19 to -26 and z=-3 to 3.
     */
    private static void cleanupMainHallExitLights(ServerPlayer player) {
        int playerX = player.m_146903_();
        int playerZ = player.m_146907_();
        if (!BackroomsLevel5ChunkGenerator.isInsideMainHall(playerX, playerZ)) return;

        int centerX = BackroomsLevel5ChunkGenerator.mainHallCenter(playerX);
        int centerZ = BackroomsLevel5ChunkGenerator.mainHallCenter(playerZ);
        long hallKey = BlockPos.m_121882_(centerX, 0, centerZ);
        // Set.add returns false for a hall already cleaned, which skips the scan.
        if (!CLEANED_MAIN_HALLS.computeIfAbsent(player.m_284548_(), ignored -> new HashSet<>()).add(hallKey)) {
            return;
        }

        ServerLevel level = player.m_284548_();
        int floorY = BackroomsLevel5ChunkGenerator.getFloorY();
        int ceilingY = BackroomsLevel5ChunkGenerator.getMainHallCeilingY();
        for (int depth = 0; depth <= 7; depth++) {
            for (int lateral = -3; lateral <= 3; lateral++) {
                removeExitLightColumn(level, centerX - 19 - depth, centerZ + lateral, floorY, ceilingY);
                removeExitLightColumn(level, centerX + 19 + depth, centerZ + lateral, floorY, ceilingY);
                removeExitLightColumn(level, centerX + lateral, centerZ - 14 - depth, floorY, ceilingY);
                removeExitLightColumn(level, centerX + lateral, centerZ + 14 + depth, floorY, ceilingY);
            }
        }
    }

    /**
     * Scans strictly between floor and ceiling. Only the two light block types are replaced with
     * air; walls and other blocks in the column stay.
     */
    private static void removeExitLightColumn(ServerLevel level, int x, int z, int floorY, int ceilingY) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = floorY + 1; y < ceilingY; y++) {
            cursor.m_122178_(x, y, z);
            BlockState state = level.m_8055_(cursor);
            if (state.m_60713_(ModBlocks.LEVEL5_CEILING_LAMP.get()) || state.m_60713_(ModBlocks.LEVEL5_WALL_SCONCE.get())) {
                level.m_7731_(cursor, Blocks.f_50016_.m_49966_(), 2);
            }
        }
    }

    /**
     * Only deaths inside Level 5 are recorded. The block x and z become the search point for the
     * recovery hall.
     */
    public static void recordLevel5Death(ServerPlayer player) {
        if (player.m_9236_().m_46472_() != ModDimensions.BACKROOMS_LEVEL_5_KEY) return;
        player.getPersistentData().m_128379_(RECOVERY_PENDING_TAG, true);
        player.getPersistentData().m_128405_(RECOVERY_X_TAG, player.m_146903_());
        player.getPersistentData().m_128405_(RECOVERY_Z_TAG, player.m_146907_());
    }

    /**
     * The refusal-event state is copied on every call. Recovery tags are copied only when a
     * recovery is pending, so an unrelated death adds nothing.
     */
    public static void copyDeathState(Player original, Player clone) {
        Level5RefusalEventManager.copyDeathState(original, clone);
        if (!original.getPersistentData().m_128471_(RECOVERY_PENDING_TAG)) return;
        clone.getPersistentData().m_128379_(RECOVERY_PENDING_TAG, true);
        clone.getPersistentData().m_128405_(RECOVERY_X_TAG, original.getPersistentData().m_128451_(RECOVERY_X_TAG));
        clone.getPersistentData().m_128405_(RECOVERY_Z_TAG, original.getPersistentData().m_128451_(RECOVERY_Z_TAG));
    }

    public static void stopLevelMusic(ServerPlayer player) {
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(ModSounds.LEVEL5_AMBIENCE.getId(), SoundSource.AMBIENT));
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(ModSounds.LEVEL5_MOOD.getId(), SoundSource.AMBIENT));
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(ModSounds.SANITY_LOW.getId(), SoundSource.AMBIENT));
    }

    /**
     * Beasts are first gathered into a list and only then removed, so the level's entity
     * collection is not changed while it is being iterated. Each player in the level is unlocked,
     * silenced and told the outcome, and their open shop menu shows it. Every menu except the
     * chooser's is closed.
     */
    private static void resolveForLevel(ServerLevel level, ServerPlayer chooser, boolean accepted) {
        List<TheBeastEntity> beasts = new ArrayList<>();
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof TheBeastEntity beast) beasts.add(beast);
        }
        beasts.forEach(Entity::m_146870_);

        for (ServerPlayer levelPlayer : level.m_6907_()) {
            clearLock(levelPlayer);
            stopLevelMusic(levelPlayer);
            // Pitch varies per player between 0.65 and 0.90.
            levelPlayer.m_6330_(SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 1.15F,
                    0.65F + levelPlayer.m_217043_().m_188501_() * 0.25F);
            levelPlayer.m_5661_(Component.m_237115_(accepted
                    ? "message.uniksbackrooms.level5_deal_accepted"
                    : "message.uniksbackrooms.level5_deal_refused"), false);
            if (levelPlayer.f_36096_ instanceof Level5ShopMenu menu) {
                menu.resolveDeal(accepted);
                if (levelPlayer != chooser) levelPlayer.m_6915_();
            }
        }
    }

    private static boolean hasValidMenu(ServerPlayer player) {
        return player.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY
                && player.f_36096_ instanceof Level5ShopMenu;
    }

    /**
     * All four checks must hold, and the last one keeps a second decision from overwriting the
     * first.
     */
    private static boolean canResolve(ServerPlayer player) {
        return hasValidMenu(player)
                && isLocked(player)
                && ((Level5ShopMenu) player.f_36096_).isDealLocked()
                && !isResolved(player.m_284548_());
    }

    private static void clearLock(ServerPlayer player) {
        player.getPersistentData().m_128473_(DEAL_LOCKED_TAG);
    }

    /**
     * Scans the area grown by one block on each side, at the two heights above the floor where
     * door halves sit. Each hotel door is mapped to its lower half. The packed lower positions in
     * the set let a door found by both halves be sealed only once. Both halves are then replaced
     * with wallpaper.
     */
    private static void sealAreaDoors(ServerLevel level, BackroomsLevel5ChunkGenerator.InteriorArea area) {
        int floorY = BackroomsLevel5ChunkGenerator.getFloorY();
        BlockState wall = ModBlocks.LEVEL5_WALLPAPER.get().m_49966_();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        Set<Long> sealedDoors = new HashSet<>();

        for (int x = area.minX() - 1; x <= area.maxX() + 1; x++) {
            for (int z = area.minZ() - 1; z <= area.maxZ() + 1; z++) {
                for (int y = floorY + 1; y <= floorY + 2; y++) {
                    cursor.m_122178_(x, y, z);
                    BlockState state = level.m_8055_(cursor);
                    if (!state.m_60713_(ModBlocks.LEVEL5_HOTEL_DOOR.get())) continue;
                    BlockPos lower = state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER
                            ? cursor.m_7949_() : cursor.m_7495_().m_7949_();
                    if (sealedDoors.add(lower.m_121878_())) {
                        level.m_7731_(lower, wall, 3);
                        level.m_7731_(lower.m_7494_(), wall, 3);
                    }
                }
            }
        }
    }

    /**
     * Chooses one escape exit at random from the three that are not nearest the chooser, then
     * walls up the other three openings. Each wall is 5 wide and spans from above the floor to
     * below the ceiling.
     */
    private static void sealMainHallExits(ServerLevel level, BlockPos origin) {
        int centerX = BackroomsLevel5ChunkGenerator.mainHallCenter(origin.m_123341_());
        int centerZ = BackroomsLevel5ChunkGenerator.mainHallCenter(origin.m_123343_());
        Direction approachedExit = nearestExit(origin, centerX, centerZ);
        Direction[] exits = {Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH};
        // Counts down through the exits in order, skipping the approached one. Example: approached
        // EAST with selected=1 passes WEST (1 to 0), skips EAST and picks NORTH. Three candidates
        // always remain, so the loop always assigns an exit.
        int selected = level.m_213780_().m_188503_(3);
        Direction escape = Direction.NORTH;
        for (Direction exit : exits) {
            if (exit == approachedExit) continue;
            if (selected-- == 0) {
                escape = exit;
                break;
            }
        }

        int floorY = BackroomsLevel5ChunkGenerator.getFloorY();
        int ceilingY = BackroomsLevel5ChunkGenerator.getMainHallCeilingY();
        BlockState wall = ModBlocks.LEVEL5_WALLPAPER.get().m_49966_();
        for (int offset = -2; offset <= 2; offset++) {
            for (int y = floorY + 1; y < ceilingY; y++) {
                if (escape != Direction.WEST) {
                    level.m_7731_(new BlockPos(centerX - 20, y, centerZ + offset), wall, 3);
                }
                if (escape != Direction.EAST) {
                    level.m_7731_(new BlockPos(centerX + 20, y, centerZ + offset), wall, 3);
                }
                if (escape != Direction.NORTH) {
                    level.m_7731_(new BlockPos(centerX + offset, y, centerZ - 15), wall, 3);
                }
                if (escape != Direction.SOUTH) {
                    level.m_7731_(new BlockPos(centerX + offset, y, centerZ + 15), wall, 3);
                }
            }
        }
    }

    /**
     * Compares only the distance along one axis to each exit plane. Ties resolve in the order
     * west, east, north, south.
     */
    private static Direction nearestExit(BlockPos origin, int centerX, int centerZ) {
        int west = Math.abs(origin.m_123341_() - (centerX - 20));
        int east = Math.abs(origin.m_123341_() - (centerX + 20));
        int north = Math.abs(origin.m_123343_() - (centerZ - 15));
        int south = Math.abs(origin.m_123343_() - (centerZ + 15));
        int closest = Math.min(Math.min(west, east), Math.min(north, south));
        if (closest == west) return Direction.WEST;
        if (closest == east) return Direction.EAST;
        if (closest == north) return Direction.NORTH;
        return Direction.SOUTH;
    }

    private static void tickLavaFlood(ServerLevel level) {
        LavaFloodJob flood = LAVA_FLOODS.get(level);
        // lastTick lets only the first caller in a game tick advance the job.
        if (flood == null || flood.lastTick == level.m_46467_()) return;
        flood.lastTick = level.m_46467_();
        // At most 64 lava blocks per tick; the job is dropped once it reports completion.
        if (flood.placeNext(level, 64)) LAVA_FLOODS.remove(level);
    }

    /**
     * Acts only on a living player with a pending recovery. All three tags are removed after the
     * move, so it happens once per death.
     */
    private static void teleportToRecoveryHall(ServerPlayer player) {
        if (!player.m_6084_() || !player.getPersistentData().m_128471_(RECOVERY_PENDING_TAG)) return;
        BlockPos destination = BackroomsLevel5ChunkGenerator.findRecoveryEntry(
                player.getPersistentData().m_128451_(RECOVERY_X_TAG),
                player.getPersistentData().m_128451_(RECOVERY_Z_TAG));
        player.m_6021_(destination.m_123341_() + 0.5D, destination.m_123342_(), destination.m_123343_() + 0.5D);
        player.f_19789_ = 0.0F;
        player.getPersistentData().m_128473_(RECOVERY_PENDING_TAG);
        player.getPersistentData().m_128473_(RECOVERY_X_TAG);
        player.getPersistentData().m_128473_(RECOVERY_Z_TAG);
    }

    /**
     * Walks the area's columns in row-major order. index persists across ticks, so the flood picks
     * up where the last batch stopped.
     */
    private static final class LavaFloodJob {
        private final BackroomsLevel5ChunkGenerator.InteriorArea area;
        private final int width;
        private final int total;
        private int index;
        private long lastTick = Long.MIN_VALUE;

        private LavaFloodJob(BackroomsLevel5ChunkGenerator.InteriorArea area) {
            this.area = area;
            // Example: area x 10..19 and z 0..4 gives width 10 and total 50. Index 23 maps to
            // x=13, z=2.
            this.width = area.maxX() - area.minX() + 1;
            this.total = width * (area.maxZ() - area.minZ() + 1);
        }

        /**
         * The budget counts only lava actually placed; skipped columns use none of it. Lava goes
         * one block below the area ceiling, and only in generated interior columns whose ceiling
         * matches the area's. The scheduled tick delay of 1 to 4, taken from (x+z) mod 4, staggers
         * when neighboring sources start. Returns true once every column has been visited.
         */
        private boolean placeNext(ServerLevel level, int budget) {
            BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
            int sourceY = area.ceilingY() - 1;
            int placed = 0;
            while (placed < budget && index < total) {
                int x = area.minX() + index % width;
                int z = area.minZ() + index / width;
                if (BackroomsLevel5ChunkGenerator.isGeneratedInterior(x, z)
                        && BackroomsLevel5ChunkGenerator.getInteriorCeilingY(x, z) == area.ceilingY()) {
                    cursor.m_122178_(x, sourceY, z);
                    level.m_7731_(cursor, Blocks.f_49991_.m_49966_(), 2);
                    level.m_186460_(cursor, Blocks.f_49991_, 1 + Math.floorMod(x + z, 4));
                    placed++;
                }
                index++;
            }
            return index >= total;
        }
    }
}

/*
 * Runs timed Beast events in the Level 5 dimension for the server. A refusal, or a command-started
 * hunt, switches the cycle on. Players there get a persistent curse tag that carries over through
 * death. tickServer then keeps one RuntimeState per server and, at random 40–120 second gaps,
 * either shows a distant Beast apparition to a cursed player or starts a 15 second warning
 * countdown. The countdown ends by spawning a hunter Beast near a Level 5 player for up to 60
 * seconds. The cycle runs again and again while the refusal stands, but a command-started hunt
 * without a refusal runs once and then drops its state. finishHunt lets a hunter end its hunt
 * early.
 */
package com.pritavex.backrooms.world.dimension;

import com.pritavex.backrooms.UniksBackrooms;
import com.pritavex.backrooms.entity.ModEntities;
import com.pritavex.backrooms.entity.TheBeastEntity;
import com.pritavex.backrooms.network.Level5BeastWarningPacket;
import com.pritavex.backrooms.sound.ModSounds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public final class Level5RefusalEventManager {

    /**
     * Boolean key in player persistent data. Once set, this code never clears it, and it makes the
     * player a possible apparition target in any dimension.
     */
    private static final String CURSED_TAG = "uniksbackrooms_level5_refusal_curse";

    /**
     * Tick counts at 20 ticks per second: 800 to 2400 ticks between events, and a 200 tick retry
     * when a spawn fails.
     */
    private static final int MIN_EVENT_DELAY = 20 * 40;
    private static final int MAX_EVENT_DELAY = 20 * 120;
    private static final int RETRY_DELAY = 10 * 20;

    /**
     * 300 ticks of warning before the hunter appears and 1200 ticks before tickServer ends the
     * hunt.
     */
    private static final int WARNING_DURATION = 20 * 15;
    private static final int HUNT_DURATION = 20 * 60;

    /**
     * Block distances. isUsableSpawn accepts up to max + 3 because the vertical search in
     * findStandingY can lengthen the straight-line distance.
     */
    private static final int APPARITION_MIN_DISTANCE = 30;
    private static final int APPARITION_MAX_DISTANCE = 52;

    private static final int HUNTER_MIN_DISTANCE = 14;
    private static final int HUNTER_MAX_DISTANCE = 28;

    /**
     * A weak map, so state for a server that is no longer referenced can be collected.
     */
    private static final Map<MinecraftServer, RuntimeState> RUNTIMES = new WeakHashMap<>();

    private Level5RefusalEventManager() {
    }

    /**
     * Curses every player in the level and resets any countdown or hunter. Clearing forcedHunt
     * means the cycle repeats for as long as the refusal holds, and the first event is scheduled
     * 800–2400 ticks from now.
     */
    public static void onRefused(ServerLevel level) {
        for (ServerPlayer player : level.m_6907_()) {
            markCursed(player);
        }

        RuntimeState runtime = RUNTIMES.computeIfAbsent(level.m_7654_(), ignored -> new RuntimeState());
        cancelCountdown(level.m_7654_(), runtime);
        discardHunter(level, runtime);
        runtime.forcedHunt = false;
        scheduleNext(level, runtime);
    }

    /**
     * Returns false if the dimension isn't loaded or has no living non-spectator player. Otherwise
     * it replaces any running countdown or hunter and starts the warning at once.
     */
    public static boolean startHuntCommand(MinecraftServer server) {
        ServerLevel level = server.m_129880_(ModDimensions.BACKROOMS_LEVEL_5_KEY);

        if (level == null || eligibleLevelPlayers(level).isEmpty()) {
            return false;
        }

        RuntimeState runtime = RUNTIMES.computeIfAbsent(server, ignored -> new RuntimeState());
        cancelCountdown(server, runtime);
        discardHunter(level, runtime);
        // A hunt started without a refusal only runs once
        runtime.forcedHunt = !Level5DealManager.isRefused(level);
        beginCountdown(level, runtime, level.m_46467_());
        return true;
    }

    /**
     * Players outside Level 5 are ignored. Checking the tag first skips the refusal lookup for
     * players who are already cursed.
     */
    public static void tickPlayer(ServerPlayer player) {
        if (player.m_9236_().m_46472_() != ModDimensions.BACKROOMS_LEVEL_5_KEY) {
            return;
        }

        if (player.getPersistentData().m_128471_(CURSED_TAG)) {
            return;
        }

        if (Level5DealManager.isRefused(player.m_284548_())) {
            markCursed(player);
        }
    }

    /**
     * Only ever sets the tag on the clone, so a respawned player keeps the curse.
     */
    public static void copyDeathState(Player original, Player clone) {
        if (original.getPersistentData().m_128471_(CURSED_TAG)) {
            clone.getPersistentData().m_128379_(CURSED_TAG, true);
        }
    }

    /**
     * Per-tick driver. A countdown takes priority, then a live hunter, and only when neither
     * exists does the event timer pick an apparition or a new hunt.
     */
    public static void tickServer(MinecraftServer server) {
        ServerLevel level = server.m_129880_(ModDimensions.BACKROOMS_LEVEL_5_KEY);
        RuntimeState runtime = RUNTIMES.get(server);
        boolean refused = level != null && Level5DealManager.isRefused(level);

        // Since && binds tighter than ||, state is torn down when the dimension is missing, or
        // when there is no refusal and no pending forced hunt.
        if (level == null || !refused && (runtime == null || !runtime.forcedHunt)) {
            RuntimeState removed = RUNTIMES.remove(server);

            if (removed != null) {
                cancelCountdown(server, removed);

                if (level != null) {
                    discardHunter(level, removed);
                }
            }

            return;
        }

        if (runtime == null) {
            runtime = new RuntimeState();
            RUNTIMES.put(server, runtime);
        }

        long now = level.m_46467_();

        // Long.MIN_VALUE means never scheduled, as with a runtime created here. A forced hunt is
        // skipped because beginCountdown has already set the timer to Long.MAX_VALUE.
        if (runtime.nextEventTick == Long.MIN_VALUE && !runtime.forcedHunt) {
            scheduleNext(level, runtime);
        }

        if (runtime.countdown != null) {
            tickCountdown(level, runtime, now);
            return;
        }

        if (runtime.hunterUuid != null) {
            Entity entity = level.m_8791_(runtime.hunterUuid);
            List<ServerPlayer> players = eligibleLevelPlayers(level);

            // The hunt ends if the tracked entity is gone or is no longer a hunter, if no eligible
            // player remains, or once hunterEndTick passes. Any surviving entity is removed first.
            if (!(entity instanceof TheBeastEntity beast)
                    || !beast.isHunter()
                    || players.isEmpty()
                    || now >= runtime.hunterEndTick) {
                if (entity != null) {
                    entity.m_146870_();
                }

                runtime.hunterUuid = null;
                runtime.hunterEndTick = Long.MIN_VALUE;
                completeEventCycle(level, runtime);
            }

            return;
        }

        // While a hunt is blocked the timer is Long.MAX_VALUE, so this return holds until
        // something reschedules it.
        if (now < runtime.nextEventTick) {
            return;
        }

        // Reaching this point with a forced hunt means an earlier hunter spawn failed, so the
        // countdown is retried, or the forced cycle ends if everyone has left.
        if (runtime.forcedHunt) {
            if (eligibleLevelPlayers(level).isEmpty()) {
                completeEventCycle(level, runtime);
            } else {
                beginCountdown(level, runtime, now);
            }

            return;
        }

        List<ServerPlayer> levelPlayers = eligibleLevelPlayers(level);

        // 30% chance of a hunt when players are present. For example, a roll of 0.25 starts a
        // countdown, while 0.50 falls through to an apparition.
        if (!levelPlayers.isEmpty() && level.f_46441_.m_188501_() < 0.30F) {
            beginCountdown(level, runtime, now);
            return;
        }

        // A successful apparition waits a full random delay, while a failed one retries after 200
        // ticks.
        if (spawnApparition(server, level.f_46441_)) {
            scheduleNext(level, runtime);
        } else {
            runtime.nextEventTick = now + RETRY_DELAY;
        }
    }

    /**
     * Ends the hunt for a matching UUID. When no hunter is tracked, any UUID also completes the
     * cycle and reschedules.
     */
    public static void finishHunt(MinecraftServer server, UUID hunterUuid) {
        ServerLevel level = server.m_129880_(ModDimensions.BACKROOMS_LEVEL_5_KEY);

        if (level == null) {
            return;
        }

        RuntimeState runtime = RUNTIMES.get(server);

        if (runtime == null) {
            return;
        }

        if (runtime.hunterUuid == null || runtime.hunterUuid.equals(hunterUuid)) {
            runtime.hunterUuid = null;
            runtime.hunterEndTick = Long.MIN_VALUE;
            completeEventCycle(level, runtime);
        }
    }

    private static void beginCountdown(ServerLevel level, RuntimeState runtime, long now) {
        // Sets the end to now + 300. Setting the timer to Long.MAX_VALUE keeps tickServer from
        // starting another event while the countdown runs.
        runtime.countdown = new HuntCountdown(now + WARNING_DURATION);
        runtime.nextEventTick = Long.MAX_VALUE;
        sendCountdownFrame(level, runtime.countdown, WARNING_DURATION);
    }

    private static void tickCountdown(ServerLevel level, RuntimeState runtime, long now) {
        List<ServerPlayer> players = eligibleLevelPlayers(level);

        if (players.isEmpty()) {
            cancelCountdown(level.m_7654_(), runtime);
            completeEventCycle(level, runtime);
            return;
        }

        // Clamped so a countdown whose end tick has passed reads as 0 and goes on to spawning.
        long remaining = Math.max(0L, runtime.countdown.endTick - now);

        if (remaining > 0L) {
            // Full refresh once per second, otherwise only warn players who just arrived
            if (now % 20L == 0L) {
                sendCountdownFrame(level, runtime.countdown, (int) remaining);
            } else {
                playWarningForNewPlayers(players, runtime.countdown, (int) remaining);
            }

            return;
        }

        // Clears the countdown before the hunter spawn, so a failed spawn leaves no countdown
        // behind. Every player who saw the warning then has it cleared.
        HuntCountdown completed = runtime.countdown;
        runtime.countdown = null;
        clearWarning(level.m_7654_(), completed);

        // On success the hunt lasts 1200 ticks. On failure the timer retries in 200 ticks: a
        // forced hunt restarts the countdown, and a refused cycle rolls the 30% chance again.
        if (spawnHunter(level, runtime, players)) {
            runtime.hunterEndTick = now + HUNT_DURATION;
            runtime.nextEventTick = Long.MAX_VALUE;
        } else {
            runtime.nextEventTick = now + RETRY_DELAY;
        }
    }

    private static boolean spawnHunter(ServerLevel level, RuntimeState runtime, List<ServerPlayer> players) {
        // The target is picked at random from the eligible list, which the caller has checked is
        // non-empty. The hunter does not need line of sight, only a spot 14–28 blocks away.
        ServerPlayer target = players.get(level.f_46441_.m_188503_(players.size()));
        BlockPos spawn = findSpawn(
                level,
                target,
                HUNTER_MIN_DISTANCE,
                HUNTER_MAX_DISTANCE,
                false,
                level.f_46441_
        );

        if (spawn == null) {
            return false;
        }

        TheBeastEntity beast = ModEntities.THE_BEAST.get().m_20615_(level);

        if (beast == null) {
            return false;
        }

        beast.configureHunter();
        beast.m_7678_(
                spawn.m_123341_() + 0.5D,
                spawn.m_123342_(),
                spawn.m_123343_() + 0.5D,
                faceYaw(spawn, target.m_20182_()),
                0.0F
        );
        beast.m_21530_();

        if (!level.m_7967_(beast)) {
            return false;
        }

        // The UUID is recorded only after the entity is added, so a failed spawn leaves no hunter
        // tracked.
        runtime.hunterUuid = beast.m_20148_();
        return true;
    }

    private static boolean spawnApparition(MinecraftServer server, RandomSource random) {
        List<ServerPlayer> targets = new ArrayList<>();

        // Searches the whole server player list, so the target may be in any dimension, and the
        // Beast spawns in the target's own level.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.getPersistentData().m_128471_(CURSED_TAG)
                    && player.m_6084_()
                    && !player.m_5833_()) {
                targets.add(player);
            }
        }

        if (targets.isEmpty()) {
            return false;
        }

        ServerPlayer target = targets.get(random.m_188503_(targets.size()));
        ServerLevel level = target.m_284548_();
        // An apparition must be 30–52 blocks away and in the target's line of sight.
        BlockPos spawn = findSpawn(
                level,
                target,
                APPARITION_MIN_DISTANCE,
                APPARITION_MAX_DISTANCE,
                true,
                random
        );

        if (spawn == null) {
            return false;
        }

        TheBeastEntity beast = ModEntities.THE_BEAST.get().m_20615_(level);

        if (beast == null) {
            return false;
        }

        beast.configureApparition(target);
        beast.m_7678_(
                spawn.m_123341_() + 0.5D,
                spawn.m_123342_(),
                spawn.m_123343_() + 0.5D,
                faceYaw(spawn, target.m_20182_()),
                0.0F
        );
        beast.m_21530_();

        return level.m_7967_(beast);
    }

    private static BlockPos findSpawn(
            ServerLevel level,
            ServerPlayer target,
            int minDistance,
            int maxDistance,
            boolean requireVisibility,
            RandomSource random
    ) {
        // The fixed pass tries the facing direction first, then the opposite one, then both sides,
        // stepping inward by 2 blocks. That is 8 distances per direction for the hunter (28 down
        // to 14) and 12 for the apparition (52 down to 30).
        Direction forward = target.m_6350_();
        Direction[] directions = {
                forward,
                forward.m_122424_(),
                forward.m_122427_(),
                forward.m_122428_()
        };

        for (Direction direction : directions) {
            for (int distance = maxDistance; distance >= minDistance; distance -= 2) {
                int x = target.m_146903_() + direction.m_122429_() * distance;
                int z = target.m_146907_() + direction.m_122431_() * distance;
                BlockPos candidate = findStandingY(level, x, z, target.m_146904_());

                if (isUsableSpawn(level, target, candidate, minDistance, maxDistance, requireVisibility)) {
                    return candidate;
                }
            }
        }

        // Fallback of up to 72 random points, each at a random angle and at a distance between min
        // and max, floored to block coordinates. It returns null if none works.
        for (int attempt = 0; attempt < 72; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double distance = minDistance + random.m_188500_() * (maxDistance - minDistance);
            int x = Mth.m_14107_(target.m_20185_() + Math.cos(angle) * distance);
            int z = Mth.m_14107_(target.m_20189_() + Math.sin(angle) * distance);
            BlockPos candidate = findStandingY(level, x, z, target.m_146904_());

            if (isUsableSpawn(level, target, candidate, minDistance, maxDistance, requireVisibility)) {
                return candidate;
            }
        }

        return null;
    }

    private static BlockPos findStandingY(ServerLevel level, int x, int z, int originY) {
        BlockPos probe = new BlockPos(x, originY, z);

        // Returns null if the level reports the probe position as not loaded.
        if (!level.m_46805_(probe)) {
            return null;
        }

        // Search outward from the player's height, then fall back to the surface
        for (int distance = 0; distance <= 9; distance++) {
            BlockPos upper = new BlockPos(x, originY + distance, z);

            if (isSafeStandingPosition(level, upper)) {
                return upper;
            }

            if (distance != 0) {
                BlockPos lower = new BlockPos(x, originY - distance, z);

                if (isSafeStandingPosition(level, lower)) {
                    return lower;
                }
            }
        }

        int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos surface = new BlockPos(x, surfaceY, z);
        return isSafeStandingPosition(level, surface) ? surface : null;
    }

    private static boolean isUsableSpawn(
            ServerLevel level,
            ServerPlayer target,
            BlockPos candidate,
            int minDistance,
            int maxDistance,
            boolean requireVisibility
    ) {
        // Repeats the loaded check because the candidate Y may differ from the probe used in
        // findStandingY.
        if (candidate == null || !level.m_46805_(candidate)) {
            return false;
        }

        double distance = target.m_20182_().m_82554_(Vec3.m_82539_(candidate));

        // For example, a candidate 28 blocks away horizontally and 9 blocks up measures about
        // 29.4, which is still within 28 + 3.
        if (distance < minDistance || distance > maxDistance + 3.0D) {
            return false;
        }

        if (!requireVisibility) {
            return true;
        }

        // Casts a ray from the player's eyes to a point 1.55 blocks above the candidate. Collision
        // shapes block it and fluids are ignored, and the spot counts as visible only if nothing
        // is hit.
        Vec3 end = Vec3.m_82539_(candidate).m_82520_(0.0D, 1.55D, 0.0D);
        HitResult hit = level.m_45547_(new ClipContext(
                target.m_146892_(),
                end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                target
        ));

        return hit.m_6662_() == HitResult.Type.MISS;
    }

    private static boolean isSafeStandingPosition(ServerLevel level, BlockPos pos) {
        BlockState floor = level.m_8055_(pos.m_7495_());

        // The block below must present a sturdy top face.
        if (!floor.m_60783_(level, pos.m_7495_(), Direction.UP)) {
            return false;
        }

        // A box 0.8 wide and 1.95 tall, inset 0.1 from the block edges, must have no collisions so
        // the Beast fits.
        AABB box = new AABB(
                pos.m_123341_() + 0.1D,
                pos.m_123342_(),
                pos.m_123343_() + 0.1D,
                pos.m_123341_() + 0.9D,
                pos.m_123342_() + 1.95D,
                pos.m_123343_() + 0.9D
        );
        return level.m_45772_(box);
    }

    private static float faceYaw(BlockPos source, Vec3 target) {
        // atan2 of the offset from the block centre, converted from radians to degrees, minus 90
        // gives the yaw. For example, a target straight toward +Z gives 90 − 90 = 0.
        return (float) (Mth.m_14136_(
                target.f_82481_ - source.m_123343_() - 0.5D,
                target.f_82479_ - source.m_123341_() - 0.5D
        ) * 57.2957763671875D) - 90.0F;
    }

    /**
     * Builds a new list of living non-spectator players in the given level on every call.
     */
    private static List<ServerPlayer> eligibleLevelPlayers(ServerLevel level) {
        List<ServerPlayer> players = new ArrayList<>();

        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_6084_() && !player.m_5833_()) {
                players.add(player);
            }
        }

        return players;
    }

    private static void sendCountdownFrame(ServerLevel level, HuntCountdown countdown, int remainingTicks) {
        List<ServerPlayer> players = eligibleLevelPlayers(level);
        // New players get the sound and a packet here. The loop below then sends every player the
        // current timer, so a new player gets two packets on this frame.
        playWarningForNewPlayers(players, countdown, remainingTicks);

        for (ServerPlayer player : players) {
            sendWarning(player, true, remainingTicks);
        }
    }

    private static void playWarningForNewPlayers(
            List<ServerPlayer> players,
            HuntCountdown countdown,
            int remainingTicks
    ) {
        for (ServerPlayer player : players) {
            // Set.add returns false for a UUID already present, so each player hears the warning
            // sound once per countdown.
            if (!countdown.warnedPlayers.add(player.m_20148_())) {
                continue;
            }

            sendWarning(player, true, remainingTicks);
            player.m_6330_(ModSounds.THE_BEAST_WARNING.get(), SoundSource.AMBIENT, 1.0F, 1.0F);
        }
    }

    private static void cancelCountdown(MinecraftServer server, RuntimeState runtime) {
        if (runtime.countdown == null) {
            return;
        }

        // Nulls the field before clearing, so the countdown is gone even if clearing sends
        // packets.
        HuntCountdown countdown = runtime.countdown;
        runtime.countdown = null;
        clearWarning(server, countdown);
    }

    private static void clearWarning(MinecraftServer server, HuntCountdown countdown) {
        for (UUID uuid : countdown.warnedPlayers) {
            // Looks players up in the server list, so players who left the dimension are still
            // cleared and offline ones are skipped.
            ServerPlayer player = server.m_6846_().m_11259_(uuid);

            if (player == null) {
                continue;
            }

            sendWarning(player, false, 0);
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(
                    ModSounds.THE_BEAST_WARNING.getId(),
                    SoundSource.AMBIENT
            ));
        }
    }

    private static void sendWarning(ServerPlayer player, boolean active, int remainingTicks) {
        // Sends the packet only to this player, and an inactive packet with 0 ticks hides the
        // warning.
        UniksBackrooms.INSTANCE.send(
                PacketDistributor.PLAYER.with(() -> player),
                new Level5BeastWarningPacket(active, remainingTicks)
        );
    }

    private static void scheduleNext(ServerLevel level, RuntimeState runtime) {
        // Sets the next event 800 to 2400 ticks after the current tick.
        runtime.nextEventTick = level.m_46467_()
                + Mth.m_216271_(level.f_46441_, MIN_EVENT_DELAY, MAX_EVENT_DELAY);
    }

    private static void completeEventCycle(ServerLevel level, RuntimeState runtime) {
        boolean wasForced = runtime.forcedHunt;
        runtime.forcedHunt = false;

        // A forced hunt without a refusal drops its whole state. The next tickServer then finds no
        // runtime and no refusal and returns at once.
        if (wasForced && !Level5DealManager.isRefused(level)) {
            runtime.nextEventTick = Long.MIN_VALUE;
            RUNTIMES.remove(level.m_7654_());
        } else {
            scheduleNext(level, runtime);
        }
    }

    private static void markCursed(ServerPlayer player) {
        player.getPersistentData().m_128379_(CURSED_TAG, true);
    }

    /**
     * Removes the tracked hunter if the level still has it, and clears the fields either way.
     */
    private static void discardHunter(ServerLevel level, RuntimeState runtime) {
        if (runtime.hunterUuid == null) {
            return;
        }

        Entity entity = level.m_8791_(runtime.hunterUuid);

        if (entity != null) {
            entity.m_146870_();
        }

        runtime.hunterUuid = null;
        runtime.hunterEndTick = Long.MIN_VALUE;
    }

    /**
     * Long.MIN_VALUE means unscheduled or no hunt end, and Long.MAX_VALUE blocks the timer while a
     * countdown or hunt runs. At most one of countdown or hunterUuid is set at a time.
     */
    private static final class RuntimeState {

        private long nextEventTick = Long.MIN_VALUE;
        private HuntCountdown countdown;
        private UUID hunterUuid;
        private long hunterEndTick = Long.MIN_VALUE;
        private boolean forcedHunt;
    }

    /**
     * endTick is an absolute tick. warnedPlayers records who has been sent the warning and is
     * later used to clear it.
     */
    private static final class HuntCountdown {

        private final long endTick;
        private final Set<UUID> warnedPlayers = new HashSet<>();

        private HuntCountdown(long endTick) {
            this.endTick = endTick;
        }
    }
}

/*
 * Runs a repeating timed-task cycle for players whose persistent data marks them as blessed. A
 * player becomes blessed through `grantToAll`, or when `tickPlayer` finds them in the Level 5
 * dimension with the level's deal accepted. From then on, `tickPlayer` reapplies the effect,
 * starts a random task once the next-task time passes, and fails an expired task by clearing
 * blocks under the player. The `onFoodConsumed`, `onDamaged` and `onJump` hooks feed `advance`,
 * which counts progress toward the task's target. Task start, progress, completion and failure
 * each send a `Level5BlessingTaskPacket` to that player.
 */
package com.pritavex.backrooms.world.dimension;

import com.pritavex.backrooms.UniksBackrooms;
import com.pritavex.backrooms.effect.ModEffects;
import com.pritavex.backrooms.network.Level5BlessingTaskPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.PacketDistributor;

public final class Level5BlessingManager {
    private static final String BLESSED_TAG = "uniksbackrooms_level5_blessed";
    private static final String NEXT_TASK_TAG = "uniksbackrooms_level5_blessing_next";
    private static final String TASK_TAG = "uniksbackrooms_level5_blessing_task";
    private static final String PROGRESS_TAG = "uniksbackrooms_level5_blessing_progress";
    private static final String DEADLINE_TAG = "uniksbackrooms_level5_blessing_deadline";
    /**
     * The interval is 2400 ticks and the duration is 1200 ticks. Both are counted in level game
     * time from the moment a task starts.
     */
    private static final int TASK_INTERVAL = 20 * 60 * 2;
    private static final int TASK_DURATION = 60 * 20;
    /**
     * The value -1 in `TASK_TAG` means no active task; 0, 1 and 2 select eating, taking damage and
     * jumping.
     */
    private static final int NO_TASK = -1;

    private Level5BlessingManager() {
    }

    /**
     * `initialize` returns early for players who are already blessed, so repeated calls keep their
     * existing timers.
     */
    public static void grantToAll(ServerLevel level) {
        long now = level.m_46467_();
        for (ServerPlayer player : level.m_6907_()) {
            initialize(player, now);
        }
    }

    public static void tickPlayer(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Automatic blessing needs three things: the player is not yet blessed, is in the Level 5
        // dimension, and that level's `Level5DealState` is accepted.
        if (!data.m_128471_(BLESSED_TAG)
                && player.m_9236_().m_46472_() == ModDimensions.BACKROOMS_LEVEL_5_KEY
                && Level5DealState.get(player.m_284548_()).isAccepted()) {
            initialize(player, player.m_284548_().m_46467_());
        }
        if (!data.m_128471_(BLESSED_TAG)) {
            return;
        }
        long now = player.m_284548_().m_46467_();
        if (!data.m_128441_(NEXT_TASK_TAG)) {
            initialize(player, now);
        }
        // The effect is reapplied whenever `f_19797_` is a multiple of 100. Its 260-tick duration
        // outlasts that gap.
        if (player.f_19797_ % 100 == 0) {
            player.m_7292_(new MobEffectInstance(ModEffects.BLESSED_BY_UNKNOWN.get(), 260, 0, false, false, true));
        }
        // Players for whom `m_7500_` or `m_5833_` is true neither start nor fail tasks. The
        // deadline is absolute game time, though, so a task that expired meanwhile fails on their
        // first tick back.
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }
        // A missing task key is treated the same as no task.
        int task = data.m_128441_(TASK_TAG) ? data.m_128451_(TASK_TAG) : NO_TASK;
        if (task != NO_TASK) {
            long deadline = data.m_128454_(DEADLINE_TAG);
            // Reaching the deadline fails the task and skips the start check for this tick.
            if (now >= deadline) {
                failTask(player, now);
                return;
            }
            if (player.f_19797_ % 100 == 0) {
                // Remaining time is clamped at 0 before the cast to `int`.
                syncTask(player, task, (int) Math.max(0L, deadline - now));
            }
            return;
        }
        if (now >= data.m_128454_(NEXT_TASK_TAG)) {
            startTask(player, now);
        }
    }

    public static void onFoodConsumed(ServerPlayer player, ItemStack stack) {
        // Only stacks for which `m_41614_` is true count toward task 0.
        if (stack.m_41614_()) {
            advance(player, 0);
        }
    }

    public static void onDamaged(ServerPlayer player, float amount) {
        // Zero or negative damage does not count toward task 1.
        if (amount > 0.0F) {
            advance(player, 1);
        }
    }

    public static void onJump(ServerPlayer player) {
        advance(player, 2);
    }

    /**
     * Only blessed originals are copied. A key missing from the source stays missing on the clone,
     * and the effect is put on the clone directly.
     */
    public static void copyDeathState(Player original, Player clone) {
        CompoundTag source = original.getPersistentData();
        if (!source.m_128471_(BLESSED_TAG)) {
            return;
        }
        CompoundTag target = clone.getPersistentData();
        target.m_128379_(BLESSED_TAG, true);
        copyLong(source, target, NEXT_TASK_TAG);
        copyInt(source, target, TASK_TAG);
        copyInt(source, target, PROGRESS_TAG);
        copyLong(source, target, DEADLINE_TAG);
        clone.m_7292_(new MobEffectInstance(ModEffects.BLESSED_BY_UNKNOWN.get(), 260, 0, false, false, true));
    }

    private static void initialize(ServerPlayer player, long now) {
        CompoundTag data = player.getPersistentData();
        if (data.m_128471_(BLESSED_TAG)) {
            return;
        }
        data.m_128379_(BLESSED_TAG, true);
        // The first task comes one interval after blessing; for example, blessed at 1000 means the
        // first task starts at 3400.
        data.m_128356_(NEXT_TASK_TAG, now + TASK_INTERVAL);
        data.m_128405_(TASK_TAG, NO_TASK);
        data.m_128473_(PROGRESS_TAG);
        data.m_128473_(DEADLINE_TAG);
        player.m_7292_(new MobEffectInstance(ModEffects.BLESSED_BY_UNKNOWN.get(), 260, 0, false, false, true));
        send(player, NO_TASK, 0, 0, 0);
    }

    private static void startTask(ServerPlayer player, long now) {
        // The value picked here becomes the task index. `targetFor` maps 0 and 1 explicitly and
        // every other value to 20.
        int task = player.m_217043_().m_188503_(3);
        CompoundTag data = player.getPersistentData();
        data.m_128405_(TASK_TAG, task);
        data.m_128405_(PROGRESS_TAG, 0);
        data.m_128356_(DEADLINE_TAG, now + TASK_DURATION);
        // The next task is scheduled from the start of this one. For example, a start at 5000
        // gives a deadline of 6200 and a next task at 7400.
        data.m_128356_(NEXT_TASK_TAG, now + TASK_INTERVAL);
        syncTask(player, task, TASK_DURATION);
    }

    private static void advance(ServerPlayer player, int requiredTask) {
        CompoundTag data = player.getPersistentData();
        // Events while no task is active (-1), or while a different task is active, are ignored.
        if (!data.m_128471_(BLESSED_TAG) || !data.m_128441_(TASK_TAG) || data.m_128451_(TASK_TAG) != requiredTask) {
            return;
        }
        int target = targetFor(requiredTask);
        // Progress is capped at the target; the eating task, for example, completes on the third
        // eaten food.
        int progress = Math.min(target, data.m_128451_(PROGRESS_TAG) + 1);
        data.m_128405_(PROGRESS_TAG, progress);
        // Completion leaves `NEXT_TASK_TAG` unchanged, so finishing early does not bring the next
        // task forward.
        if (progress >= target) {
            data.m_128405_(TASK_TAG, NO_TASK);
            data.m_128473_(PROGRESS_TAG);
            data.m_128473_(DEADLINE_TAG);
            send(player, NO_TASK, 0, 0, 0);
            return;
        }
        long remaining = Math.max(0L, data.m_128454_(DEADLINE_TAG) - player.m_284548_().m_46467_());
        syncTask(player, requiredTask, (int) remaining);
    }

    // Task 0: eat, task 1: take damage, task 2: jump.
    private static int targetFor(int task) {
        return switch (task) {
            case 0 -> 3;
            case 1 -> 1;
            default -> 20;
        };
    }

    private static void failTask(ServerPlayer player, long now) {
        CompoundTag data = player.getPersistentData();
        data.m_128405_(TASK_TAG, NO_TASK);
        data.m_128473_(PROGRESS_TAG);
        data.m_128473_(DEADLINE_TAG);
        // If the next-task time has already passed, it is pushed a full interval ahead. This keeps
        // a new task from starting on the very next tick after a failure.
        if (data.m_128454_(NEXT_TASK_TAG) <= now) {
            data.m_128356_(NEXT_TASK_TAG, now + TASK_INTERVAL);
        }
        send(player, NO_TASK, 0, 0, 0);
        openVoidBelow(player);
        player.m_6330_(SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 1.2F, 0.55F);
    }

    private static void openVoidBelow(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // Clears a 5×5 column from just below the player's feet down to the `m_141937_` bound.
        // Positions where `m_46859_` is false are set to the default state of `Blocks.f_50016_`
        // with flag 2.
        int topY = Mth.m_14107_(player.m_20186_() - 0.1D);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = player.m_146903_() - 2; x <= player.m_146903_() + 2; x++) {
            for (int z = player.m_146907_() - 2; z <= player.m_146907_() + 2; z++) {
                for (int y = topY; y >= level.m_141937_(); y--) {
                    cursor.m_122178_(x, y, z);
                    if (!level.m_46859_(cursor)) {
                        level.m_7731_(cursor, Blocks.f_50016_.m_49966_(), 2);
                    }
                }
            }
        }
    }

    private static void syncTask(ServerPlayer player, int task, int remainingTicks) {
        CompoundTag data = player.getPersistentData();
        // Progress is read from the tag, so a task that has just started sends 0 out of its
        // target.
        send(player, task, data.m_128451_(PROGRESS_TAG), targetFor(task), remainingTicks);
    }

    private static void send(ServerPlayer player, int task, int progress, int target, int remainingTicks) {
        UniksBackrooms.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new Level5BlessingTaskPacket(task, progress, target, remainingTicks));
    }

    /**
     * Removes all five keys and the effect, then sends the no-task packet. `tickPlayer` blesses
     * the player again if the conditions it checks still hold.
     */
    public static void clearAfterLevelCompleted(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        data.m_128473_(BLESSED_TAG);
        data.m_128473_(NEXT_TASK_TAG);
        data.m_128473_(TASK_TAG);
        data.m_128473_(PROGRESS_TAG);
        data.m_128473_(DEADLINE_TAG);
        player.m_21195_(ModEffects.BLESSED_BY_UNKNOWN.get());
        send(player, NO_TASK, 0, 0, 0);
    }

    private static void copyLong(CompoundTag source, CompoundTag target, String key) {
        if (source.m_128441_(key)) {
            target.m_128356_(key, source.m_128454_(key));
        }
    }

    private static void copyInt(CompoundTag source, CompoundTag target, String key) {
        if (source.m_128441_(key)) {
            target.m_128405_(key, source.m_128451_(key));
        }
    }
}

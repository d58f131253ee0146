/*
 * Caches the latest blessing task state from a Level5BlessingTaskPacket, for client code to read
 * through the static getters. taskId stays -1 until the first packet arrives, and each packet
 * replaces all four values.
 */
package com.pritavex.backrooms.client;

import com.pritavex.backrooms.network.Level5BlessingTaskPacket;

public final class Level5BlessingClientHandler {

    private static int taskId = -1;
    private static int progress;
    private static int target;
    private static long deadlineNanos;

    private Level5BlessingClientHandler() {
    }

    public static void handle(Level5BlessingTaskPacket packet) {
        taskId = packet.taskId();
        progress = packet.progress();
        target = packet.target();
        // Uses the same 50,000,000 ns per tick conversion as the beast warning. remainingSeconds
        // rounds up, so 30 ticks (1.5 s) reads as 2.
        deadlineNanos = System.nanoTime() + Math.max(0, packet.remainingTicks()) * 50_000_000L;
    }

    public static int taskId() {
        return taskId;
    }

    public static int progress() {
        return progress;
    }

    public static int target() {
        return target;
    }

    public static int remainingSeconds() {
        long remainingNanos = deadlineNanos - System.nanoTime();
        if (remainingNanos <= 0L) {
            return 0;
        }

        return (int) ((remainingNanos + 999_999_999L) / 1_000_000_000L);
    }
}

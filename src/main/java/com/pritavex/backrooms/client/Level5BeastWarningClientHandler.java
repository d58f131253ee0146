/*
 * Stores the end time of the beast warning as a System.nanoTime deadline. handle sets it from a
 * packet, and isActive and remainingSeconds compare it with the current time.
 */
package com.pritavex.backrooms.client;

import com.pritavex.backrooms.network.Level5BeastWarningPacket;

public final class Level5BeastWarningClientHandler {

    private static long deadlineNanos;

    private Level5BeastWarningClientHandler() {
    }

    public static void handle(Level5BeastWarningPacket packet) {
        // One tick is 50,000,000 ns, so 100 ticks puts the deadline 5 s ahead. Negative ticks
        // clamp to now, and an inactive packet sets the deadline to 0.
        deadlineNanos = packet.active()
            ? System.nanoTime() + Math.max(0, packet.remainingTicks()) * 50_000_000L
            : 0L;
    }

    public static boolean isActive() {
        return deadlineNanos > System.nanoTime();
    }

    public static int remainingSeconds() {
        long remainingNanos = deadlineNanos - System.nanoTime();
        if (remainingNanos <= 0L) {
            return 0;
        }

        // Rounds up, so 1.2 s left reports 2.
        return (int) ((remainingNanos + 999_999_999L) / 1_000_000_000L);
    }
}

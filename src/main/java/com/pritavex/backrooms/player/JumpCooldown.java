/*
 * Gives each player a jump cooldown of COOLDOWN_TICKS, applied only while they are in a Backrooms
 * dimension, by storing in the player's persistent data the level game time at which the next jump
 * is allowed.
 */
package com.pritavex.backrooms.player;

import com.pritavex.backrooms.world.dimension.ModDimensions;

import net.minecraft.world.entity.player.Player;

public final class JumpCooldown {
    public static final int COOLDOWN_TICKS = 20;

    private static final String READY_TICK_TAG = "uniksbackrooms_jump_ready_tick";

    private JumpCooldown() {
    }

    public static boolean tryStart(Player player) {
        if (!appliesTo(player)) {
            return true;
        }

        long now = player.m_9236_().m_46467_();
        // A player without the tag reads 0 here, so their first jump always passes.
        if (now < player.getPersistentData().m_128454_(READY_TICK_TAG)) {
            return false;
        }

        player.getPersistentData().m_128356_(READY_TICK_TAG, now + COOLDOWN_TICKS);
        return true;
    }

    public static boolean isActive(Player player) {
        return appliesTo(player)
                && player.m_9236_().m_46467_() < player.getPersistentData().m_128454_(READY_TICK_TAG);
    }

    private static boolean appliesTo(Player player) {
        return ModDimensions.isBackroomsDimension(player.m_9236_().m_46472_());
    }
}

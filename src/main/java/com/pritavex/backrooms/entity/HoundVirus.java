/*
 * Keeps a per-player infection in the player's persistent NBT data and deals periodic damage while
 * it lasts. infect writes three keys, tick advances them on every fifth tick, and cure removes
 * them. tick adds 5 to the age each time it acts, so it expects to be called on every server tick
 * for that player.
 */
package com.pritavex.backrooms.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class HoundVirus {
    private static final String INFECTED_KEY = "uniksbackrooms_hound_virus";
    private static final String AGE_KEY = "uniksbackrooms_hound_virus_age";
    private static final String DAMAGE_COOLDOWN_KEY = "uniksbackrooms_hound_virus_damage_cooldown";
    private static final int INITIAL_DAMAGE_INTERVAL = 100;
    private static final int MIN_DAMAGE_INTERVAL = 20;

    private HoundVirus() {
    }

    public static void infect(Player player) {
        CompoundTag data = player.getPersistentData();
        // Re-infecting an infected player does nothing, so the age and cooldown are not reset.
        if (data.m_128471_(INFECTED_KEY)) {
            return;
        }
        data.m_128379_(INFECTED_KEY, true);
        data.m_128405_(AGE_KEY, 0);
        data.m_128405_(DAMAGE_COOLDOWN_KEY, INITIAL_DAMAGE_INTERVAL);
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_5661_(Component.m_237115_("message.uniksbackrooms.hound_virus_infected"), true);
        }
    }

    public static void tick(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Creative and spectator players are skipped entirely, so their infection age pauses
        // rather than advancing.
        if (!data.m_128471_(INFECTED_KEY) || player.m_7500_() || player.m_5833_() || player.f_19797_ % 5 != 0) {
            return;
        }
        int age = data.m_128451_(AGE_KEY) + 5;
        int cooldown = data.m_128451_(DAMAGE_COOLDOWN_KEY) - 5;
        // The cooldown drops by 5 every five ticks, so the first damage lands about 100 ticks
        // after infection. After each hit the interval becomes 100 minus age/50, floored at 20.
        // For example, age 1000 gives 80, and any age of 4000 or more gives 20.
        if (cooldown <= 0) {
            // One point of damage per hit.
            player.m_6469_(player.m_269291_().m_269425_(), 1.0F);
            // Damage gets more frequent the longer the infection lasts.
            cooldown = Math.max(MIN_DAMAGE_INTERVAL, INITIAL_DAMAGE_INTERVAL - age / 50);
        }
        data.m_128405_(AGE_KEY, age);
        data.m_128405_(DAMAGE_COOLDOWN_KEY, cooldown);
    }

    public static boolean cure(Player player) {
        CompoundTag data = player.getPersistentData();
        // Returns false and changes nothing for a player who is not infected, so callers can tell
        // whether a cure was used.
        if (!data.m_128471_(INFECTED_KEY)) {
            return false;
        }
        data.m_128473_(INFECTED_KEY);
        data.m_128473_(AGE_KEY);
        data.m_128473_(DAMAGE_COOLDOWN_KEY);
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_5661_(Component.m_237115_("message.uniksbackrooms.hound_virus_cured"), true);
        }
        return true;
    }
}

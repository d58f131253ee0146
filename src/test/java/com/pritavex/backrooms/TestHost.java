package com.pritavex.backrooms;

import example.RunBackrooms;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The shared fixture: the mod loaded once per test run through the example's loader, with the client player "Dev". */
public final class TestHost {
	/**
	 * Null until the first server() call starts the host.
	 */
	private static ServerPlayer clientPlayer;

	private TestHost() {
	}

	/**
	 * Synchronized, so callers from several tests start the host only once.
	 */
	public static synchronized MinecraftServer server() {
		if (RunBackrooms.server == null) {
			try {
				clientPlayer = RunBackrooms.start("Dev");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return RunBackrooms.server;
	}

	/** The player the client is joined as. */
	public static ServerPlayer clientPlayer() {
		// Forces the start, so clientPlayer is set before it is returned.
		server();
		return clientPlayer;
	}

	public static ServerLevel level(ResourceKey<Level> key) {
		return server().m_129880_(key);
	}

	/** A further server player, logged in and standing at x, y, z of the given level. */
	public static ServerPlayer join(String name, ResourceKey<Level> key, double x, double y, double z) {
		ServerLevel level = level(key);
		// The player is added to the level, then to the player list, and the login event comes
		// last, so the mod's login handlers see a player that is already placed.
		ServerPlayer player = new ServerPlayer(server(), level, name);
		player.m_6034_(x, y, z);
		level.m_7967_(player);
		server().m_6846_().addPlayer(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	/** Logs the player out: out of its level and the player list. */
	public static void leave(ServerPlayer player) {
		player.m_146870_();
		server().m_6846_().removePlayer(player);
	}

	/** Server and client ticks, as the example runs them. */
	public static void tick(int ticks) {
		// Starts the host first, so ticking never runs before the server exists.
		server();
		RunBackrooms.tick(ticks);
	}
}

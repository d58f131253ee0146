// Stand-in for Minecraft's PlayerList (not the real class): the players on the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
	private final MinecraftServer server;
	/**
	 * getPlayers copies this list; Minecraft returns its live list.
	 */
	private final List<ServerPlayer> players = new ArrayList<>();

	public PlayerList(MinecraftServer server) { this.server = server; }

	/** Host hook: a player joins (the host also adds it to its level). */
	public void addPlayer(ServerPlayer player) { if (!players.contains(player)) players.add(player); }
	/** Host hook: a player leaves. */
	public void removePlayer(ServerPlayer player) { players.remove(player); }

	// getPlayers
	public List<ServerPlayer> m_11314_() { return new ArrayList<>(players); }
	// getPlayer(UUID)
	public ServerPlayer m_11259_(UUID uuid) {
		for (ServerPlayer player : players) if (player.m_20148_().equals(uuid)) return player;
		return null;
	}
}

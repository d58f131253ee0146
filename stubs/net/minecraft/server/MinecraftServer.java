// Stand-in for Minecraft's MinecraftServer (not the real class): the levels by dimension, the player list, loot tables, difficulty and the command dispatcher.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final LootDataManager lootData = new LootDataManager();
	private final CommandDispatcher<CommandSourceStack> commandDispatcher = new CommandDispatcher<>();
	private Difficulty difficulty = Difficulty.NORMAL;

	/** Host hook: makes the level reachable by its dimension key. */
	public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }
	// getLevel
	public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
	public ServerLevel overworld() { return levels.get(Level.f_46428_); }
	public List<ServerLevel> getAllLevels() { return new ArrayList<>(levels.values()); }

	// getPlayerList
	public PlayerList m_6846_() { return playerList; }
	// getLootData
	public LootDataManager m_278653_() { return lootData; }
	public CommandDispatcher<CommandSourceStack> getCommandDispatcher() { return commandDispatcher; }

	public Difficulty getDifficulty() { return difficulty; }
	/**
	 * Only stores it; the real setter respects a difficulty lock and tells players.
	 */
	public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
}

// Stand-in for Minecraft's LootDataManager (not the real class): loot tables by id, read once from data/<ns>/loot_tables/<path>.json on the classpath.
package net.minecraft.world.level.storage.loot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public class LootDataManager {
	private final Map<ResourceLocation, LootTable> tables = new ConcurrentHashMap<>();

	// getLootTable: an unknown id gives the empty table
	public LootTable m_278676_(ResourceLocation id) { return tables.computeIfAbsent(id, LootTable::load); }
}
